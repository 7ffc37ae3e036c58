package aegean.secretdiary.RestApi;

public class BaseUrl {

   public final static String BASE_URL = "http://api.diaryservice.example/public/mail/";

}
