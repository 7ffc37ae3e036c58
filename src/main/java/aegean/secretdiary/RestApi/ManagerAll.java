/*
 * Exposes one shared instance, created when the class loads. It passes mail requests to the REST
 * interface from BaseManager's getRestApi() and returns the Retrofit Call without executing it.
 */
package aegean.secretdiary.RestApi;

import aegean.secretdiary.Models.StatusModel;

import retrofit2.Call;

public class ManagerAll extends BaseManager {

    private static ManagerAll ourInstance = new ManagerAll();

    public static synchronized ManagerAll getInstance() {
        return ourInstance;
    }

    public Call<StatusModel> getMailResponse(String email, String password, String lang, String apiKey) {
        return getRestApi().getMailResponse(email, password, lang, apiKey);
    }
}
