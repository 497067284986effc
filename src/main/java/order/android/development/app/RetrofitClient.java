/*
 * Provides one shared Retrofit proxy for the order server's endpoints at BASE_URL. getApi builds
 * it lazily on the first call and returns the cached instance after that. GitApiInterface declares
 * a free GET by URL, form-encoded POSTs to the order, post, activation and leads scripts, and a
 * multipart image upload.
 */
package order.android.development.app;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import order.android.development.app.model.Result;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public class RetrofitClient {
    // The order server; the system property "order.server" points runs and tests elsewhere.
    static String BASE_URL = System.getProperty("order.server", "http://203.0.113.10/");

    private static GitApiInterface gitApiInterface;

    public static GitApiInterface getApi() {
        if (gitApiInterface == null) {
            // Converter factories are tried in the order they were added. ToStringConverterFactory
            // gets the first chance at each type, and Gson handles any type it declines.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(new ToStringConverterFactory()).addConverterFactory(GsonConverterFactory.create()).build();
            gitApiInterface = retrofit.create(GitApiInterface.class);
        }
        return gitApiInterface;
    }

    public interface GitApiInterface {
        @GET
        Call<String> getdata(@Url String url);

        @FormUrlEncoded
        @POST("order/new/order.php")
        Call<String> order(@Field("order") String order);

        @FormUrlEncoded
        @POST("order/new/post.php")
        Call<String> savePost(@Field("order") String order,
                                           @Field("activation") String activation,
                                           @Field("people") String people);


        @FormUrlEncoded
        @POST("order/new/activation.php")
        Call<String> acti(@Field("activation") String activation);

        @FormUrlEncoded
        @POST("order/new/leads.php")
        Call<String> leads(@Field("people") String people);

        @Multipart
        @POST("order/new/upload_image.php")
        Call<Result> uploadFile(@Part MultipartBody.Part file, @Part("name") RequestBody name, @Part("path") RequestBody path);
    }
}
