/*
 * Declares the calls to the middleware: push registration and removal, messages and promotions by
 * language, account login, payment and profile updates, account bookings by agent, and inserting
 * and updating transactions.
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

import java.util.List;

public interface MiddlewareService {
    /**
     * No method here declares a checked exception, unlike BookingService, so failures can only
     * show in the returned value or as unchecked exceptions.
     */
    public boolean registerPush(RequestBody requestBody);

    public boolean unSubscribePush(RequestBody requestBody);
    public List<MessageWrap> getMessageList(String languageCode);

    public MessageWrap getSingleMessage(String articleId,String languageCode);

    public Promotion getSinglePromotion(String articleId,String languageCode);

    public LoginResponse accountLogin(String emailAddress,String password);
    public boolean updateAccountPayment(String token,String userId,Fop fop);
    public boolean updateAccountProfile(String token,String userId,TMAProfile tmaProfile);
    public GetAccountBookingsResponse getAccountBookingsByAgent(String token,String userId,String agentCode);
    public long insertTransaction(Transaction transaction);
    public boolean updateTransaction (Transaction transaction);
}
