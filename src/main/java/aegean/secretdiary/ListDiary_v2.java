package aegean.secretdiary;

public class ListDiary_v2 {
    private String date;
    private String title;
    private String message;
    private int id;
    private int mood;

    public ListDiary_v2(String date, String title, String message, int id, int mood) {
        this.date = date;
        this.title = title;
        this.message = message;
        this.id = id;
        this.mood = mood;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public int getMood() {
        return mood;
    }
}
