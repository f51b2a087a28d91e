package geun.example.ricemillcalculator.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Puts grouping commas into the whole part of the number typed (1234567 -> 1,234,567); a decimal
 * point and the digits after it stay as typed. Text that is not a number is left alone.
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().replace(",", "");
        int point = text.indexOf('.');
        String whole = point < 0 ? text : text.substring(0, point);
        // Empty text, a sign or any letter in the whole part fails this match, so such text stays
        // as typed.
        if (!whole.matches("\\d+")) {
            return;
        }
        // "1234567.5" becomes "1,234,567" plus ".5"; the lookahead puts a comma before each full
        // group of three.
        String formatted = whole.replaceAll("(\\d)(?=(\\d{3})+$)", "$1,") + text.substring(whole.length());
        // Text already grouped ends here, so the rewrite below runs once per change.
        if (formatted.equals(s.toString())) {
            return;
        }
        // The cursor keeps its distance from the end, so typing goes on where it was.
        int fromEnd = s.length() - editText.getSelectionEnd();
        // Removing the watcher first stops setText from calling afterTextChanged again on its own
        // output.
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        editText.setSelection(Math.max(0, formatted.length() - fromEnd));
        editText.addTextChangedListener(this);
    }
}
