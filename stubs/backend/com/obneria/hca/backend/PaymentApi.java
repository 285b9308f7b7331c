// Backend stand-in: trainer plans, coupons, points, orders, Stripe keys and subscriptions.
package com.obneria.hca.backend;

public class PaymentApi {

    PaymentApi(BackendServer server) {
    }
}
