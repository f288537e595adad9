/*
 * Fills ranking cards where each adapter item is a list of ChoiceInfo books for one ranking.
 * convert first picks a background image and a header title from the position and the isMale flag,
 * and records the matching "cate" key in a Bundle made for this bind. It then writes the title and
 * author for up to five books and makes each slot open BookDetailActivity. The card's more button
 * reuses the same Bundle, adds the header title, type and a fixed API path, and opens
 * SexPageMoreActivity. Only positions 0 to 3 have a header, so later positions get no title,
 * background or "cate".
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.SexPageMoreActivity;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * 性别推荐页面：榜单模块适配器
 */
public class SexPageRMBDAdapter extends BaseRecyclerAdapter<ArrayList<ChoiceInfo>> {
    /**
     * Chooses the male set of background images; titles and "cate" values are the same in both
     * sets.
     */
    private boolean isMale;
    /**
     * Not used in binding; it is copied unchanged into the more-page Bundle under "type".
     */
    private String type;
    private Context mContext;

    /**
     * The layout is fixed here, so every item of this adapter uses item_sex_page_rmbd_view.
     */
    public SexPageRMBDAdapter(Context context, boolean is_male, String type) {
        super(context, R.layout.item_sex_page_rmbd_view);
        this.isMale = is_male;
        this.type = type;
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        // A new Bundle is made on each bind, and the more-button lambda below captures it. The
        // "cate" written by the switch therefore travels with this card's click and no other.
        Bundle bundle = new Bundle();
        if (isMale) {
            // Position sets the ranking: 0 gives "week", 1 "month", 2 "finish" and 3 "contract".
            // The order must match the order of the lists the caller puts into the adapter.
            switch (position) {
                case 0:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic3_male);
                    holder.setText(R.id.item_sex_page_rmbd_title, "周人气榜");
                    bundle.putString("cate", "week");

                    break;
                case 1:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic4_male);
                    holder.setText(R.id.item_sex_page_rmbd_title, "月人气榜");
                    bundle.putString("cate", "month");

                    break;
                case 2:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic1_male);
                    holder.setText(R.id.item_sex_page_rmbd_title, "完结榜");
                    bundle.putString("cate", "finish");

                    break;
                case 3:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic2_male);
                    holder.setText(R.id.item_sex_page_rmbd_title, "黑马榜");
                    bundle.putString("cate", "contract");

                    break;
            }
        } else {
            // Same mapping from position to title and "cate" as the male branch; only the
            // background drawables differ.
            switch (position) {
                case 0:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic3);
                    holder.setText(R.id.item_sex_page_rmbd_title, "周人气榜");
                    bundle.putString("cate", "week");
                    break;
                case 1:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic4);
                    holder.setText(R.id.item_sex_page_rmbd_title, "月人气榜");
                    bundle.putString("cate", "month");
                    break;
                case 2:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic1);
                    holder.setText(R.id.item_sex_page_rmbd_title, "完结榜");
                    bundle.putString("cate", "finish");
                    break;
                case 3:
                    holder.setImageResource(R.id.item_sex_page_rmbd_bg, R.mipmap.sex_page_pic2);
                    holder.setText(R.id.item_sex_page_rmbd_title, "黑马榜");
                    bundle.putString("cate", "contract");
                    break;
            }
        }
        // One item is the book list for one ranking. A null list skips every book slot, but the
        // more button and left view below are still bound.
        ArrayList<ChoiceInfo> list_rank = getItem(position);
        if (list_rank != null) {
            // Slot 1 takes index 0. A null entry at that index leaves the slot without text or a
            // click listener.
            if (list_rank.size() > 0) {
                ChoiceInfo info = list_rank.get(0);
                if (info != null) {
                    // Empty or null title and author are shown as "".
                    holder.setText(R.id.item_sex_page_rmbd_book_title_1, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
                    holder.setText(R.id.item_sex_page_rmbd_book_author_1, !TextUtils.isEmpty(info.getAuthor()) ? info.getAuthor() : "");
                    // The lambda captures this info, so a tap opens the book bound here, not
                    // whatever the row shows after later binds.
                    holder.setOnClickListener(R.id.item_sex_page_rmbd_click_1, v -> {
                        String bid;
                        // Book id rule: a nonzero id wins, otherwise a nonzero bid, otherwise
                        // nothing. For example, id 12 with bid 57 gives "12", id 0 with bid 57
                        // gives "57", and both zero gives "", which opens no page.
                        if (info.getId() == 0) {
                            if (info.getBid() == 0) {
                                bid = "";
                            } else {
                                bid = info.getBid() + "";
                            }
                        } else {
                            bid = info.getId() + "";
                        }
                        if (!TextUtils.isEmpty(bid)) {
                            // The id goes to BookDetailActivity as a String extra under "BookId",
                            // not as a number.
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("BookId", bid);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            // Slots 2 to 5 repeat the slot 1 logic against their own numbered title, author and
            // click views. Each size check keeps get(n) in range, so a three-book list fills slots
            // 1 to 3 only, and any entries past index 4 are never shown.
            if (list_rank.size() > 1) {
                ChoiceInfo info = list_rank.get(1);
                if (info != null) {
                    holder.setText(R.id.item_sex_page_rmbd_book_title_2, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
                    holder.setText(R.id.item_sex_page_rmbd_book_author_2, !TextUtils.isEmpty(info.getAuthor()) ? info.getAuthor() : "");
                    holder.setOnClickListener(R.id.item_sex_page_rmbd_click_2, v -> {
                        String bid;
                        if (info.getId() == 0) {
                            if (info.getBid() == 0) {
                                bid = "";
                            } else {
                                bid = info.getBid() + "";
                            }
                        } else {
                            bid = info.getId() + "";
                        }
                        if (!TextUtils.isEmpty(bid)) {
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("BookId", bid);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            if (list_rank.size() > 2) {
                ChoiceInfo info = list_rank.get(2);
                if (info != null) {
                    holder.setText(R.id.item_sex_page_rmbd_book_title_3, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
                    holder.setText(R.id.item_sex_page_rmbd_book_author_3, !TextUtils.isEmpty(info.getAuthor()) ? info.getAuthor() : "");
                    holder.setOnClickListener(R.id.item_sex_page_rmbd_click_3, v -> {
                        String bid;
                        if (info.getId() == 0) {
                            if (info.getBid() == 0) {
                                bid = "";
                            } else {
                                bid = info.getBid() + "";
                            }
                        } else {
                            bid = info.getId() + "";
                        }
                        if (!TextUtils.isEmpty(bid)) {
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("BookId", bid);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            if (list_rank.size() > 3) {
                ChoiceInfo info = list_rank.get(3);
                if (info != null) {
                    holder.setText(R.id.item_sex_page_rmbd_book_title_4, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
                    holder.setText(R.id.item_sex_page_rmbd_book_author_4, !TextUtils.isEmpty(info.getAuthor()) ? info.getAuthor() : "");
                    holder.setOnClickListener(R.id.item_sex_page_rmbd_click_4, v -> {
                        String bid;
                        if (info.getId() == 0) {
                            if (info.getBid() == 0) {
                                bid = "";
                            } else {
                                bid = info.getBid() + "";
                            }
                        } else {
                            bid = info.getId() + "";
                        }
                        if (!TextUtils.isEmpty(bid)) {
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("BookId", bid);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            if (list_rank.size() > 4) {
                ChoiceInfo info = list_rank.get(4);
                if (info != null) {
                    holder.setText(R.id.item_sex_page_rmbd_book_title_5, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
                    holder.setText(R.id.item_sex_page_rmbd_book_author_5, !TextUtils.isEmpty(info.getAuthor()) ? info.getAuthor() : "");
                    holder.setOnClickListener(R.id.item_sex_page_rmbd_click_5, v -> {
                        String bid;
                        if (info.getId() == 0) {
                            if (info.getBid() == 0) {
                                bid = "";
                            } else {
                                bid = info.getBid() + "";
                            }
                        } else {
                            bid = info.getId() + "";
                        }
                        if (!TextUtils.isEmpty(bid)) {
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("BookId", bid);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
        // The listener is replaced on every bind. It fills the shared Bundle only at click time,
        // so the extras reflect this card's header and "cate".
        holder.setOnClickListener(R.id.item_sex_page_rmbd_more, v -> {
            // The header is read back from the title TextView when tapped, so it is whatever the
            // switch wrote, for example "周人气榜" at position 0. For positions above 3 it is whatever
            // text the view already holds.
            bundle.putString("titleString", ((TextView) holder.getView(R.id.item_sex_page_rmbd_title)).getText().toString());
            // The page type given to the constructor goes along unchanged so the more page can ask
            // for the matching list.
            bundle.putString("type", type);
            // A relative API path; SexPageMoreActivity receives it together with "cate", "type"
            // and "titleString" in the extras.
            bundle.putString("url", "api/Bookstorage/getMore");
            Intent intent = new Intent();
            intent.setClass(mContext, SexPageMoreActivity.class);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running SexPageMoreActivity to the
            // front of its task instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
        });
        // Only the first card shows the left view. Every later card sets it to GONE so it takes no
        // space, and both branches are needed because holders are reused.
        if (position == 0) {
            holder.setVisible(R.id.item_sex_page_rmbd_left_view, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_sex_page_rmbd_left_view, View.GONE);
        }
    }
}
