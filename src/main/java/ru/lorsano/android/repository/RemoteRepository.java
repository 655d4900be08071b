/*
 * Contract for every server call: server list, per-server token, SMS login, profile data,
 * placements, notifications, requests and feedback. Each call returns an RxJava Single that emits
 * one parsed result or an error, while getHost and getUserToken are plain reads with no network.
 */
package ru.lorsano.android.repository;

import java.util.Calendar;

import io.reactivex.Single;

import ru.lorsano.android.repository.remote.entity.Company;
import ru.lorsano.android.repository.remote.entity.InitialServerToken;
import ru.lorsano.android.repository.remote.entity.Notifications;
import ru.lorsano.android.repository.remote.entity.PhoneCodeResult;
import ru.lorsano.android.repository.remote.entity.Placements;
import ru.lorsano.android.repository.remote.entity.Profile;
import ru.lorsano.android.repository.remote.entity.Request;
import ru.lorsano.android.repository.remote.entity.Requests;
import ru.lorsano.android.repository.remote.entity.Response;
import ru.lorsano.android.repository.remote.entity.SubDomains;
import ru.lorsano.android.repository.remote.entity.Token;

/**
 * Вызовы сервера. Результаты приходят в главном потоке.
 */
public interface RemoteRepository {
    String getHost();

    String getUserToken();

    Single<SubDomains> getSubdomains();

    /**
     * Takes a server picked from the getSubdomains result.
     */
    Single<InitialServerToken> getInitialServerToken(SubDomains.SubDomain domain);

    Single<PhoneCodeResult> requestSmsCode(String phone);

    /**
     * Sends the phone together with the code and yields a Token.
     */
    Single<Token> smsAuthorization(String phone, String code);

    Single<Company> getCompany();

    Single<Profile> getProfile();

    Single<Placements> getPlacements();

    Single<Response> setPlacement(Placements.Placement placement);

    Single<Notifications> getNotifications();

    Single<Response> acceptNotificationWatched(Notifications.Notification notification);

    /**
     * The arrival date, validity and end date travel as Calendar, and the foreign-plate flag is a
     * Boolean that may be null.
     */
    Single<Request.RequestId> createRequest(int requestType, String description, Calendar arriveDate,
                                            Calendar validityTime, String comment, String dows,
                                            Calendar till, String carNumber, Boolean isForeignNumber);

    /**
     * Takes the same fields as createRequest and applies them to the request with the given id.
     */
    Single<Response> updateRequest(int id, int requestType, String description, Calendar arriveDate,
                                   Calendar validityTime, String comment, String dows,
                                   Calendar till, String carNumber, Boolean isForeignNumber);

    Single<Requests> getMyRequests();

    Single<Response> cancelRequest(Request.InnerRequest request);

    Single<Response> cancelRequestRepeats(Request.InnerRequest request);

    Single<Response> sendFeedback(String feedback);
}
