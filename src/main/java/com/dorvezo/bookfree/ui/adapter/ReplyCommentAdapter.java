/*
 * Turns each reply into styled HTML: the user name and the body are wrapped in font tags of two
 * colours, emoticon codes become img tags, and CRLF line breaks become <br />. Html.fromHtml
 * resolves each img source through an ImageGetter that opens a PNG of that name from the app
 * assets and sizes it from a dimension resource. onBindViewHolder is overridden directly, so the
 * cast to ReplyCommentViewHolder depends on OnCreateViewHolder always returning that type.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ReplayComment;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ReplyCommentAdapter extends RecyclerArrayAdapter<ReplayComment> {
    private Context context;

    public ReplyCommentAdapter(Context context, List<ReplayComment> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reply_comment_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ReplayComment item = getItem(position);
        final ReplyCommentViewHolder replyCommentViewHolder = (ReplyCommentViewHolder) holder;

        //解决EMOJO显示问题
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                // The img source gets a PNG extension and is looked up under the face.png asset
                // folder; for example, source "smile" opens "face.png/smile.png".
                String fileName = source + ".png"; //眼睛.png
                Drawable drawable = null;
                try {
                    int size = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    InputStream is = context.getResources().getAssets()
                            .open("face.png" + "/" + fileName);
                    try {
                        drawable = Drawable.createFromStream(is, null);
                    } finally {
                        // The stream is closed in finally, so it is released even when decoding
                        // throws.
                        is.close();
                    }
                    // The drawable is drawn at half the dimension plus 10 px in both directions;
                    // for example, a size of 40 px gives 30 by 30.
                    drawable.setBounds(0, 0, size / 2 + 10, size / 2 + 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        // Colour tags are stripped and "[em=name]" becomes <img src="name" />; any other "]" is
        // kept. The user name and the body get separate font colours.
        String commentStr = "<font color='#6E96B2'>" + item.getUsername() + ":</font><font color='#666666'>"+item.getContents().replace("[color=red]", "").replace("[/color]", "").replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
        // Only CRLF pairs become line breaks; a lone "\n" is left as it is in the HTML string.
        commentStr = commentStr.replace("\r\n","<br />");
        replyCommentViewHolder.tvReplyComment.setText(Html.fromHtml(commentStr, imageGetter, null));
    }

    protected class ReplyCommentViewHolder extends BaseViewHolder {
        public ReplyCommentViewHolder(View viewItem) {
            super(viewItem);
            // The text view is looked up once, when the holder is created, and reused on every
            // bind.
            tvReplyComment = viewItem.findViewById(R.id.tvReplyComment);
        }
        TextView tvReplyComment;
    }
}
