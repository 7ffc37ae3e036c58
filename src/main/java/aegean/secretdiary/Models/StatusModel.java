package aegean.secretdiary.Models;

/**
 * The mail API's answer: Gson fills status from the JSON field "status".
 */
public class StatusModel {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
