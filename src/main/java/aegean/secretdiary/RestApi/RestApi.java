/*
 * Describes one GET endpoint whose four path segments are filled from the method arguments,
 * yielding a StatusModel.
 */
package aegean.secretdiary.RestApi;

import aegean.secretdiary.Models.StatusModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RestApi {

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @GET("{email}/{password}/{lang_code}/{api_key}/diary/v2")
    Call<StatusModel> getMailResponse(@Path("email") String email,
                                 @Path("password") String pass,
                                 @Path("lang_code") String lang,
                                 @Path("api_key") String apiKey);
}
