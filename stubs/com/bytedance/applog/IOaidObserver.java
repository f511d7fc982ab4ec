/*
 * Stand-in for ByteDance AppLog (Rangers analytics), which no registry serves: events are logged
 * with their parameters under the tag "AppLog" instead of going to the analytics server.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
