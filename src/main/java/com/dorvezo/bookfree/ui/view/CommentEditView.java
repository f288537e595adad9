/*
 * A comment entry bar: the user types text, inserts emoticons from a paged grid built from the
 * "face.png" asset folder, and submits either a new topic or a reply through BookCommentPresenter.
 * Construction inflates the layout, binds the views, creates the presenter, builds the emoticon
 * pages and attaches the listeners. The host must call setBaseActivity and setBookId, and for
 * replies setTid and setReplay(true), before sending does anything. Each inserted emoticon is held
 * in the text as a "#[...]#" marker drawn by an ImageSpan, and on send the marker is rewritten to
 * "[em=...]" form. The soft keyboard and the emoticon panel are shown in turn, not together.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookCommentEntity;
import com.dorvezo.bookfree.bean.ReplayComment;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.adapter.FaceGVAdapter;
import com.dorvezo.bookfree.ui.adapter.FaceVPAdapter;
import com.dorvezo.bookfree.ui.contract.BookCommentContract;
import com.dorvezo.bookfree.ui.presenter.BookCommentPresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentEditView extends BaseFrameLayout<BookCommentPresenter> implements BookCommentContract.View{
    @BindView(R.id.tvEmoji)
    ImageView tvEmoji;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.clear_iv)
    ImageView clearBtn;

    @BindView(R.id.chat_face_container)
    LinearLayout faceContainer;
    @BindView(R.id.face_viewpager)
    ViewPager viewPager;
    @BindView(R.id.face_dots_container)
    LinearLayout faceDotsContainer;

    /**
     * Both start empty. addTopic needs bookId non-empty and addReplyComment needs both, otherwise
     * send quietly does nothing and the typed text stays.
     */
    String bookId = "";
    String tid = "";

    /**
     * Chooses between addReplyComment and addTopic when send is tapped.
     */
    private boolean isReplay = false;
    private Context context;
    /**
     * Null until setBaseActivity is called; while null, keyboard hiding and showing and the login
     * launch are skipped.
     */
    private BaseActivity baseActivity;

    /**
     * Keeps the clear button in step with the field: visible while it holds any text, gone when it
     * is empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str) && !editText.equals(s.toString())) {
                editText.setEnabled(true);
            }
            // Reads the field's current full text rather than the changed range, so a programmatic
            // setText("") also hides the button.
            if (str.length() > 0) {
                clearBtn.setVisibility(VISIBLE);
            } else {
                clearBtn.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * One listener is shared by the emoticon button, send button, edit field and clear button, and
     * it dispatches on the clicked view's id.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvEmoji: {
                    faceShowHide();
                    break;
                }

                case R.id.tvSend: {
                    if(baseActivity != null) {
                        baseActivity.hideSoftKeyboard();
                    }
                    // When the stored "guide_activity" flag is false, send opens LoginActivity
                    // instead of submitting, and the typed text is kept.
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") == false) {
                        if(baseActivity != null) {
                            Intent intent = new Intent(baseActivity, LoginActivity.class);
                            baseActivity.startActivity(intent);
                        }
                    } else {
                        // The panel is closed before validation, so it also closes when the
                        // content turns out to be empty.
                        faceContainer.setVisibility(GONE);
                        // Trimming makes whitespace-only input count as empty, which shows the
                        // toast instead of sending.
                        String content = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showSingleToast(R.string.text_comment_empty);
                        } else {
                            // Turns emoticon markers into request form, e.g.
                            // "hi#[face.png/smile.png]#" becomes "hi[em=smile]". Text outside the
                            // markers is left as is.
                            content = content.replace("#[face.png/", "[em=").replace(".png]#", "]");
                            if (isReplay) {
                                addReplyComment(content);
                            } else {
                                addTopic(content);
                            }
                        }
                    }
                    break;
                }

                // Tapping the field closes the emoticon panel, so the panel and the field's input
                // are not shown together.
                case R.id.editText: {
                    faceContainer.setVisibility(GONE);
                    break;
                }

                case R.id.clear_iv: {
                    // Clearing the text fires textWatcher, which hides this button again.
                    editText.setText("");
                    break;
                }

            }
        }
    };
    /**
     * Each page holds columns × rows = 24 faces. These two values drive both the page count and
     * each page's slice of staticFacesList.
     */
    private int columns = 6;
    private int rows = 4;
    /**
     * One GridView per emoticon page, in page order, handed to FaceVPAdapter.
     */
    private List<View> views = new ArrayList<View>();
    // 静态表情列表
    private ArrayList<String> staticFacesList;
    /**
     * Keeps exactly one dot selected, the one whose index matches the shown page. An index with no
     * matching dot changes nothing.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener(){

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // 取消掉上一个dot
            if (faceDotsContainer.getChildCount() > index) {
                for (int i = 0; i < faceDotsContainer.getChildCount(); i++) {
                    faceDotsContainer.getChildAt(i).setSelected(false);
                }
                // 选中当前页dot
                faceDotsContainer.getChildAt(index).setSelected(true);
            }
        }

    };

    public CommentEditView(Context context) {
        super(context);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find its children,
     * context must be set before initView reads assets, and listeners are attached last, once the
     * views exist.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comment_edit, this);
        ButterKnife.bind(this, this);
        initPresenter(new BookCommentPresenter(context, this));
        initView();
        bindEvent();
    }

    public void setBaseActivity(BaseActivity baseActivity){
        this.baseActivity = baseActivity;
    }

    /**
     * initStaticFaces must run first, because the page count and each page's faces come from
     * staticFacesList.
     */
    public void initView() {
        initStaticFaces();
        InitViewPager();
    }

    public void bindEvent() {
        tvEmoji.setOnClickListener(onClickListener);
        tvSend.setOnClickListener(onClickListener);
        editText.setOnClickListener(onClickListener);
        editText.addTextChangedListener(textWatcher);
        clearBtn.setOnClickListener(onClickListener);
        // Requests focus so the field is ready for typing as soon as the view shows.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Does nothing at all without a BaseActivity, not even closing the panel.
     */
    public void showSoftKeyboard(){
        if(baseActivity != null) {
            baseActivity.showSoftKeyboard();
            faceContainer.setVisibility(GONE);
        }
    }

    /**
     * Toggles the emoticon panel. When opening, it asks for the keyboard to hide first and posts
     * the panel's reveal 50 ms later on the view's message queue, so the panel appears after the
     * hide request.
     */
    private void faceShowHide() {
        if (faceContainer.getVisibility() == VISIBLE) {
            faceContainer.setVisibility(GONE);
        } else {
            if(baseActivity != null) {
                baseActivity.hideSoftKeyboard();
            }
            faceContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceContainer.setVisibility(VISIBLE);
                }
            }, 50);
        }
    }

    /**
     * 初始化静态表情，从assets的face.png目录获取并保存到staticFacesList
     */
    private void initStaticFaces() {
        // The list is created before the asset listing, so if listing throws, the list stays
        // empty.
        try {
            staticFacesList = new ArrayList<String>();
            String[] faces = context.getAssets().list("face.png");
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            // 去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getPagerCount() {
        int count = staticFacesList.size();
        // Ceiling division by columns * rows = 24. For example, 48 faces give 2 pages and 49
        // give 3.
        return count % (columns * rows) == 0 ? count / (columns * rows) : count
                / (columns * rows) + 1;
    }

    /**
     * For each page, adds one face grid and one 16 × 16 pixel dot to the dot row. Each dot's view
     * id is its page index.
     */
    private void InitViewPager() {
        // 获取页数
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(16, 16);
            faceDotsContainer.addView(dotsItem(i), params);
        }

        // The first dot is marked by hand, because onPageSelected does not fire for the initial
        // page.
        viewPager.setAdapter(new FaceVPAdapter(views));
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // 设置第一个dot高亮
        faceDotsContainer.getChildAt(0).setSelected(true);
    }

    /**
     * 把本地图片转成ImageSpan
     */
    private SpannableStringBuilder getFace(String png) {
        // Builds the "#[png]#" marker and covers all of it with an ImageSpan decoded from the
        // asset at path png. If the asset cannot be opened, the plain marker text is returned
        // without an image.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            String tempText = "#[" + png + "]#";
            sb.append(tempText);
            InputStream in = AppUtils.getAssets().open(png);
            try {
                // The range runs from 0 to the marker's length, since the builder was empty.
                // EXCLUSIVE_EXCLUSIVE stops text typed at either edge from joining the image span.
                sb.setSpan(
                        new ImageSpan(context, BitmapFactory
                                .decodeStream(in)), sb.length()
                                - tempText.length(), sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } finally {
                // Closed in finally, so the stream is released even when decoding or setSpan
                // throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    private View viewPagerItem(int position) {
        // Builds page "position" from its 24-face slice. The end is clamped to the list size, e.g.
        // with 30 faces page 1 takes subList(24, 30) because 48 > 30.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // The slice is copied into a new list, so the adapter does not hold a live view of
        // staticFacesList.
        subList.addAll(staticFacesList.subList(position * (columns * rows),
                (position + 1) * (columns * rows) > staticFacesList.size() ? staticFacesList
                        .size() : (position + 1) * (columns * rows)));

        gridview.setAdapter(new FaceGVAdapter(subList, context));
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // Expects each cell to be a LinearLayout whose second child is a TextView
                    // holding the asset path. Any cast or lookup failure is caught and nothing is
                    // inserted.
                    LinearLayout linearLayout = (LinearLayout) view;
                    TextView textView = (TextView) linearLayout.getChildAt(1);
                    String png = textView.getText().toString();
                    insert(getFace(png));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The GridView itself, not the inflated root, becomes the page handed to the ViewPager.
        return gridview;
    }

    /**
     * 创建显示的点
     */
    private ImageView dotsItem(int position) {
        // Inflates one dot and sets its view id to the page index, matching the order in which
        // dots are added.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = layout.findViewById(R.id.face_dot);
        iv.setId(position);
        return iv;
    }

    /**
     * 向输入框里添加表情
     */
    private void insert(CharSequence spanString) {
        // Replaces any selected text with the emoticon. With no selection, start equals end and it
        // only inserts at the cursor.
        int iCursorStart = Selection.getSelectionStart((editText.getText()));
        int iCursorEnd = Selection.getSelectionEnd((editText.getText()));
        if (iCursorStart != iCursorEnd) {
            editText.getText().replace(iCursorStart, iCursorEnd,"");
        }
        // The cursor is read again because deleting a range such as 3..7 moves the selection to 3,
        // where the span then goes.
        int iCursor = Selection.getSelectionEnd((editText.getText()));
        editText.getText().insert(iCursor, spanString);
    }

    /**
     * The view callbacks from BookCommentContract are empty, so submit results are not shown by
     * this view.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTopic(BookCommentEntity commentEntity) {

    }

    @Override
    public void showReplyComment(List<ReplayComment> replayComments) {

    }

    public void setReplay(boolean replay) {
        this.isReplay = replay;
    }

    public void setBookId(String bookId){
        this.bookId = bookId;
    }

    public void setTid(String tid){
        this.tid = tid;
    }

    /**
     * Sends bid and content on top of the base map from AbsHashParams.getMap(). The field is
     * cleared as soon as the request is handed to the presenter, not when it succeeds.
     */
    private void addTopic(String content) {
        if(!TextUtils.isEmpty(bookId)){
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("content", content);
            mPresenter.addTopic(params);
            editText.setText("");
        }
    }

    /**
     * Same as addTopic, but also needs tid and sends it with the request.
     */
    private void addReplyComment(String content) {
        if(!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(bookId)){
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("tid", tid);
            params.put("content", content);
            mPresenter.addReplyComment(params);
            editText.setText("");
        }
    }
}
