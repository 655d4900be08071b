/*
 * Wraps each server call in a Retrofit Api interface. Ids become path segments, and form fields
 * are packed into Request, Phone, SmsCode or Feedback bodies. The token is read anew for each
 * outgoing request, so a token saved after login applies to the next call without a new client.
 * smsAuthorization is the one call with a side effect: a successful reply stores the token.
 */
package ru.lorsano.android.repository.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import ru.lorsano.android.Access;
import ru.lorsano.android.repository.PreferenceRepository;
import ru.lorsano.android.repository.RemoteRepository;
import ru.lorsano.android.repository.remote.entity.Company;
import ru.lorsano.android.repository.remote.entity.Feedback;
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
import ru.lorsano.android.repository.remote.entity.request.Phone;
import ru.lorsano.android.repository.remote.entity.request.SmsCode;
import ru.lorsano.android.repository.remote.utils.CalendarTypeAdapter;
import ru.lorsano.android.repository.remote.utils.CheckNetworkInterceptor;

/**
 * Server calls for the host stored when the repository is made. Every call carries the stored
 * token as a Bearer header, runs on the io scheduler and delivers on the main thread.
 */
public class RemoteRepositoryImpl implements RemoteRepository {

    /**
     * Access.di().inject fills this in the constructor, so it is null until that line runs.
     */
    @Inject
    PreferenceRepository preferenceRepository;

    private final String host;
    private final Api api;

    public RemoteRepositoryImpl(Context context) {
        // Must come first, because the host and the auth header both read preferenceRepository,
        // and the component must already exist from Access.onCreate.
        Access.di().inject(this);
        // The host is fixed here, so a subdomain chosen later needs a new repository to take
        // effect.
        host = preferenceRepository.getHost();
        // A hierarchy adapter also covers the Calendar subclasses that Calendar.getInstance
        // returns, so every date field in bodies and replies goes through CalendarTypeAdapter.
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Calendar.class, new CalendarTypeAdapter())
                .create();
        // Interceptors run in order, so CheckNetworkInterceptor sees each request before the
        // Authorization header is added; the token is read per request, so the default token goes
        // out until login stores another.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CheckNetworkInterceptor(context))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + preferenceRepository.getToken())
                        .build()))
                .build();
        // Retrofit requires a base URL ending in a slash, hence host + "/", against which the
        // relative Api paths resolve; createWithScheduler subscribes each Single on io.
        api = new Retrofit.Builder()
                .baseUrl(host + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(Api.class);
    }

    /**
     * Moves only the delivery of results and errors to the main thread; the request itself still
     * runs on io.
     */
    private static <T> Single<T> main(Single<T> single) {
        return single.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getUserToken() {
        // Reads the stored token on each call, so it reflects any login since construction; before
        // login it is the default token.
        return preferenceRepository.getToken();
    }

    @Override
    public Single<SubDomains> getSubdomains() {
        return main(api.getSubdomains());
    }

    @Override
    public Single<InitialServerToken> getInitialServerToken(SubDomains.SubDomain domain) {
        // Sends the server's domain field as the path segment of the token URL.
        return main(api.getInitialServerToken(domain.domain));
    }

    @Override
    public Single<PhoneCodeResult> requestSmsCode(String phone) {
        return main(api.requestSmsCode(new Phone(phone)));
    }

    @Override
    public Single<Token> smsAuthorization(String phone, String code) {
        // doOnSuccess sits before observeOn, so the token is saved on the io thread before the
        // subscriber gets the reply; any call made from onSuccess already carries it.
        return main(api.smsAuthorization(new SmsCode(phone, code)).doOnSuccess(token -> {
            // Saved only for a reply with no errors and a non-null token; an error reply still
            // arrives as success but leaves the stored token unchanged.
            if (token.getErrors() == null && token.getToken() != null) {
                preferenceRepository.setToken(token.getToken());
            }
        }));
    }

    @Override
    public Single<Company> getCompany() {
        return main(api.getCompany());
    }

    @Override
    public Single<Profile> getProfile() {
        return main(api.getProfile());
    }

    @Override
    public Single<Placements> getPlacements() {
        return main(api.getPlacements());
    }

    @Override
    public Single<Response> setPlacement(Placements.Placement placement) {
        return main(api.setPlacement(placement));
    }

    @Override
    public Single<Notifications> getNotifications() {
        return main(api.getNotifications());
    }

    @Override
    public Single<Response> acceptNotificationWatched(Notifications.Notification notification) {
        // Only the notification id travels, as a path segment; the local watched table is not
        // touched here.
        return main(api.acceptNotificationWatched(notification.getId()));
    }

    @Override
    public Single<Request.RequestId> createRequest(int requestType, String description, Calendar arriveDate,
                                                   Calendar validityTime, String comment, String dows,
                                                   Calendar till, String carNumber, Boolean isForeignNumber) {
        // The parameters are packed into a Request body in the same order, and the Calendars are
        // written by CalendarTypeAdapter.
        return main(api.createRequest(new Request(requestType, description, arriveDate, validityTime,
                comment, dows, till, carNumber, isForeignNumber)));
    }

    @Override
    public Single<Response> updateRequest(int id, int requestType, String description, Calendar arriveDate,
                                          Calendar validityTime, String comment, String dows,
                                          Calendar till, String carNumber, Boolean isForeignNumber) {
        // The id goes into the path and the fields into a fresh Request body, as in createRequest.
        return main(api.updateRequest(id, new Request(requestType, description, arriveDate, validityTime,
                comment, dows, till, carNumber, isForeignNumber)));
    }

    @Override
    public Single<Requests> getMyRequests() {
        return main(api.getMyRequests());
    }

    @Override
    public Single<Response> cancelRequest(Request.InnerRequest request) {
        // Only the request's id is sent, in the path.
        return main(api.cancelRequest(request.getId()));
    }

    @Override
    public Single<Response> cancelRequestRepeats(Request.InnerRequest request) {
        return main(api.cancelRequestRepeats(request.getId()));
    }

    @Override
    public Single<Response> sendFeedback(String feedback) {
        return main(api.sendFeedback(new Feedback(feedback)));
    }

    /**
     * Paths are relative to the base URL; each endpoint's Single emits the parsed body once or
     * fails, for example with an HttpException on a non-2xx status.
     */
    interface Api {
        @GET("api/servers")
        Single<SubDomains> getSubdomains();

        @GET("api/servers/{domain}/token")
        Single<InitialServerToken> getInitialServerToken(@Path("domain") String domain);

        @POST("api/auth/phone")
        Single<PhoneCodeResult> requestSmsCode(@Body Phone phone);

        @POST("api/auth/code")
        Single<Token> smsAuthorization(@Body SmsCode code);

        @GET("api/persons/company")
        Single<Company> getCompany();

        @GET("api/persons/profile")
        Single<Profile> getProfile();

        @GET("api/persons/placements")
        Single<Placements> getPlacements();

        @PUT("api/persons/placement")
        Single<Response> setPlacement(@Body Placements.Placement placement);

        @GET("api/persons/notices")
        Single<Notifications> getNotifications();

        @POST("api/persons/notices/{id}/watched")
        Single<Response> acceptNotificationWatched(@Path("id") int id);

        @POST("api/persons/requests")
        Single<Request.RequestId> createRequest(@Body Request request);

        @PUT("api/persons/requests/{id}")
        Single<Response> updateRequest(@Path("id") int id, @Body Request request);

        @GET("api/persons/requests")
        Single<Requests> getMyRequests();

        @POST("api/persons/requests/{id}/cancel")
        Single<Response> cancelRequest(@Path("id") int id);

        @POST("api/persons/requests/{id}/cancel-repeats")
        Single<Response> cancelRequestRepeats(@Path("id") int id);

        @POST("api/persons/feedback")
        Single<Response> sendFeedback(@Body Feedback feedback);
    }
}
