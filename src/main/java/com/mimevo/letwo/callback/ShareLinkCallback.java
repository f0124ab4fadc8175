/*
 * Single-method callback that receives a LeInviteLinkBean; implementers decide how to use it.
 */
package com.mimevo.letwo.callback;

import com.mimevo.letwo.bean.LeInviteLinkBean;

public interface ShareLinkCallback {
    void linkCallback(LeInviteLinkBean leInviteLinkBean);
}
