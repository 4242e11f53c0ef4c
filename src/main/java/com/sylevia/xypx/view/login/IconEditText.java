/*
 * Login input made of an icon beside an EditText, configured from XML attributes and checked on
 * demand. initView inflates the layout and applies the icon, hint, colors, line count, maximum
 * length, input type and allowed digits from the attributes, and keeps the length bounds and tip
 * texts in fields. verification shows errorTip when the field is empty; otherwise it checks the
 * length against minLength and maxLength and shows lengthTip on failure. verifyText compares the
 * text against an expected value. Without attributes, as from the one-argument constructor, none
 * of this configuration is applied and minLength stays 0.
 */
package com.sylevia.xypx.view.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.R;

public class IconEditText extends LinearLayout {
    public IconEditText(Context context) {
        super(context, null);

        initView(context, null);
    }

    public IconEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public IconEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        initView(context, attrs);
    }

    private ImageView icon;

    private EditText editText;

    private String errorTip;

    /**
     * Also enforced while typing, through the LengthFilter installed in initView.
     */
    private int maxLength = Integer.MAX_VALUE;

    private int minLength;

    /**
     * Raw string from the inputType attribute, turned into InputType flags by
     * getEditTextInputType.
     */
    private String inputType;

    private int editTextInputType;

    private int lines;

    private String lengthTip;

    private void initView(Context context, AttributeSet attributeSet) {
        inflate(getContext(), R.layout.icon_edit_text, this);

        icon = findViewById(R.id.icon);
        editText = findViewById(R.id.edit_text);

        if (attributeSet != null) {
            // Attributes are read by their R.styleable indices in the IconEditText styleable.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.IconEditText);
            if (typedArray != null) {
                Drawable iconDrawable = typedArray.getDrawable(R.styleable.IconEditText_editTextIcon);
                String hintText = typedArray.getString(R.styleable.IconEditText_hint);
                int hintColor = typedArray.getColor(R.styleable.IconEditText_hintTextColor, getResources().getColor(R.color.color_aaaaaa));
                // Text color is read in a separate lookup on R.attr.textColor rather than through
                // the IconEditText styleable, and defaults to color_333333.
                TypedArray textColorArray = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.textColor});
                int textColor = textColorArray.getColor(0, getResources().getColor(R.color.color_333333));
                textColorArray.recycle();
                String inputDigits = typedArray.getString(R.styleable.IconEditText_digits);

                maxLength = typedArray.getInteger(R.styleable.IconEditText_maxLength, Integer.MAX_VALUE);
                inputType = typedArray.getString(R.styleable.IconEditText_inputType);
                // MAX_VALUE when unset, and then the edit text keeps its own line count.
                lines = typedArray.getInteger(R.styleable.IconEditText_lines, Integer.MAX_VALUE);
                errorTip = typedArray.getString(R.styleable.IconEditText_errorTip);
                minLength = typedArray.getInteger(R.styleable.IconEditText_minLength, 0);
                lengthTip = typedArray.getString(R.styleable.IconEditText_lengthTip);

                if (iconDrawable != null) {
                    icon.setImageDrawable(iconDrawable);
                }

                if (!TextUtils.isEmpty(hintText)) {
                    editText.setHint(hintText);
                }

                if (lines != Integer.MAX_VALUE) {
                    editText.setLines(lines);
                }
                // Installed whenever attributes are given; with no maxLength attribute the limit
                // is Integer.MAX_VALUE characters. This call replaces any filters the layout had
                // already set.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

                if (!TextUtils.isEmpty(inputType)) {
                    editTextInputType = getEditTextInputType(inputType);
                    setEditTextInputType(editTextInputType);
                }

                if (!TextUtils.isEmpty(inputDigits)) {
                    // Set after the input type, which would replace the digits key listener.
                    setEditTextDigits(inputDigits);
                }

                editText.setHintTextColor(hintColor);
                editText.setTextColor(textColor);

                typedArray.recycle();
            }
        }
    }

    /**
     * Returns the typed text, or "" when the field is empty.
     */
    public String getText () {
        String inputText = getInputText();
        if (TextUtils.isEmpty(getInputText())) {
            return "";
        }
        return inputText;
    }

    private String getInputText() {
        return editText.getText().toString();
    }

    /**
     * 判空
     */
    public boolean isNotEmpty() {
        // Empty input shows errorTip as a toast and returns false; non-empty input returns true
        // with no message.
        boolean isEmpty = TextUtils.isEmpty(getInputText());
        if (isEmpty) {
            // 提示
            ToastUtils.showToastMessage(errorTip);
        }
        return !isEmpty;
    }

    public boolean verification() {
        // Empty input shows only errorTip and skips the length check, so at most one toast
        // appears.
        if (!isNotEmpty()) {
            return false;
        }

        return verifyLength();
    }

    /**
     * 校验长度
     * 最大长度和最小长度
     */
    private boolean verifyLength() {
        // Example: with minLength 6 and maxLength 11, "12345" has length 5 < 6, so lengthTip is
        // shown and false is returned, while "123456" passes.
        final int textLength = getText().length();
        boolean needTip = textLength > maxLength || textLength < minLength;
        if (needTip) {
            ToastUtils.showToastMessage(lengthTip);
        }

        return !needTip;
    }

    public boolean verifyText(String expectedText, String toastText) {
        // expectedText must not be null; a mismatch, including empty input, shows toastText.
        if (expectedText.equals(getText())) {
            return true;
        }
        ToastUtils.showToastMessage(toastText);
        return false;
    }

    /**
     * 设置输入内容限制，如123456789.，不能输入其余内容
     */
    public void setEditTextDigits(String digits) {
        // Replaces the field's current key listener, so only the characters in digits can be
        // typed.
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * 设置输入框输入类型，如文字，密码，手机号等
     */
    public void setEditTextInputType(int inputType) {
        // The resolved flags are kept in editTextInputType as well as set on the field.
        editTextInputType = inputType;
        editText.setInputType(editTextInputType);
    }

    public int getEditTextInputType(String type) {
        // Example: "numberPassword" maps to the number class with the password variation, and an
        // unknown string such as "date" falls back to plain text. A null type throws
        // NullPointerException from the string switch; initView only calls this with a non-empty
        // string.
        switch (type) {
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "numberPassword":
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            case "textPassword":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "phone":
                return InputType.TYPE_CLASS_PHONE;
            case "textEmailAddress":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditTextDisEnable() {
        // With both focus flags cleared the field cannot take focus by touch or by navigation, so
        // the user cannot type into it.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
}
