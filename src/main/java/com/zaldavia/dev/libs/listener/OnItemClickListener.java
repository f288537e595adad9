package com.zaldavia.dev.libs.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
