package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Response of accepting an invite code; only the common fields are read.
 */
public class InvitesAcceptEntity extends BaseEntity {
}
