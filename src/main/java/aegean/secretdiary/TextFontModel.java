/*
 * Holds one label string; toString returns it, and that is what ArrayAdapter shows for each row in
 * TextFontActivity.
 */
package aegean.secretdiary;

public class TextFontModel {
    private String textFont;

    public TextFontModel(String textFont) {
        this.textFont = textFont;
    }


    @Override
    public String toString() {
        return this.textFont;
    }

    public String getTextFont() {
        return textFont;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }
}
