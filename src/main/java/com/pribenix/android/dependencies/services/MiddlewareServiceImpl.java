/*
 * Implements MiddlewareService as a pure pass-through: each method forwards its arguments
 * unchanged to the injected MiddlewareManager and returns that manager's result. It adds no
 * caching, validation or error handling of its own. @Singleton makes Dagger share one instance, so
 * every caller of the service reaches the same manager reference.
 */
package com.pribenix.android.dependencies.services;

import com.squareup.okhttp.RequestBody;
import com.pritarel.tma.middleware.account.Fop;
import com.pritarel.tma.middleware.account.GetAccountBookingsResponse;
import com.pritarel.tma.middleware.account.LoginResponse;
import com.pritarel.tma.middleware.account.TMAProfile;
import com.pritarel.tma.middleware.message.MessageWrap;
import com.pritarel.tma.middleware.promotion.Promotion;
import com.pritarel.tma.middleware.transaction.Transaction;
import com.pribenix.android.dependencies.managers.MiddlewareManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MiddlewareServiceImpl implements MiddlewareService {

    /**
     * Set only in the constructor; if it were null, every method would fail with
     * NullPointerException.
     */
    private MiddlewareManager middlewareManager;

    @Inject
    public MiddlewareServiceImpl(MiddlewareManager manager) {
        this.middlewareManager = manager;
    }

    /**
     * The caller builds the OkHttp RequestBody; registerPush and unSubscribePush pass it through
     * and return the manager's boolean as is.
     */
    @Override public boolean registerPush(RequestBody requestBody) {
        return middlewareManager.registerPush(requestBody);
    }

    @Override public boolean unSubscribePush(RequestBody requestBody) {
        return middlewareManager.unSubscribePush(requestBody);
    }

    @Override public List<MessageWrap> getMessageList(String languageCode) {
        return middlewareManager.getMessageList(languageCode);
    }

    @Override public MessageWrap getSingleMessage(String articleId, String languageCode) {
        return middlewareManager.getSingleMessage(articleId, languageCode);
    }

    @Override public Promotion getSinglePromotion(String articleId, String languageCode) {
        return middlewareManager.getSinglePromotion(articleId, languageCode);
    }

    /**
     * Credentials go to the manager exactly as given, and the LoginResponse is returned without
     * being stored or checked here.
     */
    @Override public LoginResponse accountLogin(String emailAddress, String password) {
        return middlewareManager.accountLogin(emailAddress, password);
    }

    /**
     * The token and userId are forwarded unchecked, and the boolean result comes straight from the
     * manager.
     */
    @Override public boolean updateAccountPayment(String token, String userId, Fop fop) {
        return middlewareManager.updateAccountPayment(token, userId, fop);
    }

    @Override public boolean updateAccountProfile(String token, String userId, TMAProfile tmaProfile) {
        return middlewareManager.updateAccountProfile(token, userId, tmaProfile);
    }

    @Override public GetAccountBookingsResponse getAccountBookingsByAgent(String token, String userId, String agentCode) {
        return middlewareManager.getAccountBookingsByAgent(token, userId, agentCode);
    }

    /**
     * The long from insertTransaction is whatever the manager returns; this class keeps nothing
     * for a later updateTransaction call.
     */
    @Override public long insertTransaction(Transaction transaction) {
        return middlewareManager.insertTransaction(transaction);
    }

    @Override public boolean updateTransaction(Transaction transaction) {
        return middlewareManager.updateTransaction(transaction);
    }
}
