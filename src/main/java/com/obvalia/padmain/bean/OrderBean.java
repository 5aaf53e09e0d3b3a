package com.obvalia.padmain.bean;

/**
 * The unpaid course order of the pad home page. expireTime is in seconds; the card counts down
 * to it and route opens the payment.
 */
public class OrderBean {

    private final int orderId;
    private final long expireTime;
    private final String route;
    private final int stype;
    private final String title;

    public OrderBean(int orderId, long expireTime, String route, int stype, String title) {
        this.orderId = orderId;
        this.expireTime = expireTime;
        this.route = route;
        this.stype = stype;
        this.title = title;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getRoute() {
        return route;
    }

    public String getTitle() {
        return title;
    }
}
