package com.dorvezo.bookfree.ui.fragment;
public class SystemMessageFragment extends android.support.v4.app.Fragment {}
