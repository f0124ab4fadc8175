/*
 * Groups event types as static nested classes. One carries a CertState set in its constructor and
 * changeable later. The other has no fields and signals by its type alone.
 */
package com.mimevo.letwo.bean.event;

import com.mimevo.letwo.util.CertState;

public class EventClass {
    public static class RefreshCertStateEvent {
        CertState state;

        public RefreshCertStateEvent(CertState state) {
            this.state = state;
        }

        public CertState getState() {
            return state;
        }

        public void setState(CertState state) {
            this.state = state;
        }
    }

    /**
     * 关闭界面
     */
    public static class CloseJoinManageEvent {
    }
}
