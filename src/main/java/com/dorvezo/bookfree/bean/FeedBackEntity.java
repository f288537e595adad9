package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Response of a feedback post; only the common fields are read.
 */
public class FeedBackEntity extends BaseEntity {
}
