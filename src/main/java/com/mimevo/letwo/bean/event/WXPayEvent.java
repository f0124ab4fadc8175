/*
 * Carries an int paysource value, set at construction and replaceable through the setter, with no
 * range check.
 */
package com.mimevo.letwo.bean.event;

public class WXPayEvent {
    int paysource;

    public WXPayEvent(int paysource){
        this.paysource = paysource;
    }

    public int getPaysource() {
        return paysource;
    }

    public void setPaysource(int paysource) {
        this.paysource = paysource;
    }
}
