/*
 * Lets subclasses obtain a RestApi proxy for the configured base address.
 */
package aegean.secretdiary.RestApi;

public class BaseManager extends BaseUrl{

    protected RestApi getRestApi(){
        RestApi restApi = new RestApiClient(BASE_URL).getRestApi();
        return restApi;
    }
}
