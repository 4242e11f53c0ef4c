/*
 * Compound input field that pairs an icon with an edit text, styles both from XML attributes, and
 * checks the entered text on demand. Construction inflates the child layout and copies attributes
 * into fields and onto the edit text. Verification later reads those same fields: it shows a toast
 * message and returns false at the first rule that fails. verification runs the emptiness check
 * before the length check, while verifyText compares against a string the caller supplies. Input
 * type and allowed characters can also be changed after construction through the public setters.
 */
package com.melmemex.common.widget;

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

import com.melmemex.common.R;
import com.melmemex.common.utils.ToastUtils;

/**
 * 自定义编辑框控件
 */
public class IconEditText extends LinearLayout {
    private ImageView icon;
    private EditText editText;
    /**
     * Inclusive upper bound for verifyLength and the value given to the length filter;
     * Integer.MAX_VALUE sets no practical limit.
     */
    private int maxLength = Integer.MAX_VALUE;
    /**
     * Without the lines attribute this stays Integer.MAX_VALUE and the edit text keeps its own line
     * count.
     */
    private int lines;
    /**
     * Toast text for empty input, shown by isNotEmpty; null when the attribute is absent.
     */
    private String errorTip;
    /**
     * Inclusive lower bound for verifyLength; 0 accepts any length.
     */
    private int minLength;
    /**
     * Fallback toast for a length failure when the matching minLengthTip or maxLengthTip is empty.
     */
    private String lengthTip;
    private String maxLengthTip;
    private String minLengthTip;
    private String inputType;
    private int editTextInputType;

    public IconEditText(Context context) {
        // With no attributes, initView only inflates the children, so the layout's own icon, hint
        // and colours stay.
        super(context, null);
        initView(context, null);
    }

    /**
     * 获取自定义属性
     *
     * @param context
     * @param attrs
     */
    public IconEditText(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 获取自定义属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public IconEditText(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, 0);
        initView(context, attrs);
    }

    /**
     * Inflates the child views before reading attributes, because every setter below writes to
     * icon or editText. With no attrs, maxLength stays Integer.MAX_VALUE and minLength 0.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.icon_edit_text, this);
        icon = findViewById(R.id.icon);
        editText = findViewById(R.id.edit_text);

        if (attrs != null) {
            //外部自定义属性值集合
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconEditText);
            if (ta != null) {
                //图标资源
                Drawable iconDrawable = ta.getDrawable(R.styleable.IconEditText_editTextIcon);
                //提示信息
                String hint = ta.getString(R.styleable.IconEditText_hint);
                //提示字颜色
                int hintTextColor = ta.getColor(R.styleable.IconEditText_hintTextColor, getResources().getColor(R.color.color_aaaaaa));
                //字体颜色
                TypedArray textColorArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.textColor});
                int textColor = textColorArray.getColor(0, getResources().getColor(R.color.color_333333));
                textColorArray.recycle();
                //可输入的字符
                String digits = ta.getString(R.styleable.IconEditText_digits);
                //输入的字符最大长度
                maxLength = ta.getInteger(R.styleable.IconEditText_maxLength, Integer.MAX_VALUE);
                //输入框类型
                inputType = ta.getString(R.styleable.IconEditText_inputType);
                //输入框多行
                lines = ta.getInteger(R.styleable.IconEditText_lines, Integer.MAX_VALUE);
                //输入为空的提示语
                errorTip = ta.getString(R.styleable.IconEditText_errorTip);
                //输入内容的最小长度
                minLength = ta.getInteger(R.styleable.IconEditText_minLength, 0);
                //输入内容长度有误的提示语
                lengthTip = ta.getString(R.styleable.IconEditText_lengthTip);
                //字符最大长度错误的提示语
                maxLengthTip = ta.getString(R.styleable.IconEditText_maxLengthTip);
                //字符最小长度错误的提示语
                minLengthTip = ta.getString(R.styleable.IconEditText_minLengthTip);

                if (iconDrawable != null) {
                    icon.setImageDrawable(iconDrawable);
                }
                if (!TextUtils.isEmpty(hint)) {
                    editText.setHint(hint);
                }
                if (lines != Integer.MAX_VALUE) {
                    editText.setLines(lines);
                }
                // Applied on every build that has attributes, replacing any filters the layout
                // set; with the default Integer.MAX_VALUE it caps nothing in practice.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                if (!TextUtils.isEmpty(inputType)) {
                    editTextInputType = getEditTextInputType(inputType);
                    setEditTextInputType(editTextInputType);
                }
                // Set after the input type, which would replace the digits key listener.
                if (!TextUtils.isEmpty(digits)) {
                    setEditTextDigits(digits);
                }
                editText.setHintTextColor(hintTextColor);
                editText.setTextColor(textColor);

                // Recycling hands the array back for reuse, so it comes last, after every value
                // has been read.
                ta.recycle();
            }
        }
    }

    /**
     * 获取输入框中的文本
     */
    public String getText() {
        // Empty input yields the empty string rather than null, so callers can take its length
        // directly.
        String text = getInputText();
        if (TextUtils.isEmpty(getInputText())) {
            //为空返回为空字符
            text = "";
        }
        return text;
    }

    /**
     * 获取输入框中的内容
     */
    private String getInputText() {
        return editText.getText().toString();
    }

    /**
     * 验证非空.
     *
     * @return T：非空，F：为空
     */
    public boolean isNotEmpty() {
        // Only zero length counts as empty: a field holding just spaces passes this check.
        boolean isEmpty = TextUtils.isEmpty(getInputText());
        if (isEmpty) {
            //请根据提示要求输入内容
            ToastUtils.showToastMessage(errorTip);
            return false;
        }
        return true;
    }

    /**
     * 验证非空，字符长度
     */
    public boolean verification() {
        // Emptiness is checked first, so a blank field shows only errorTip and never reaches the
        // length tips.
        if (!isNotEmpty()) {
            return false;
        }
        if (!verifyLength()) {
            return false;
        }
        return true;
    }

    /**
     * 验证字符长度.
     *
     * @return T：长度合格，F：长度不合格
     */
    private boolean verifyLength() {
        // Example: with minLength 6, maxLength 12 and input "abc", the length is 3, below 6, so
        // minLengthTip is shown, or lengthTip when minLengthTip is empty. Lengths 6 through 12
        // pass with no toast.
        int realLength = getText().length();
        if (realLength <= maxLength && realLength >= minLength) {
            return true;
        } else if (realLength < minLength) {
            if (!TextUtils.isEmpty(minLengthTip)) {
                ToastUtils.showToastMessage(minLengthTip);
            } else {
                ToastUtils.showToastMessage(lengthTip);
            }

            return false;
        } else if (realLength > maxLength) {
            if (!TextUtils.isEmpty(maxLengthTip)) {
                ToastUtils.showToastMessage(maxLengthTip);
            } else {
                ToastUtils.showToastMessage(lengthTip);
            }
        }
        return false;
    }

    /**
     * 验证输入内容
     *
     * @param text     需要验证的txt
     * @param errorTip 如果不合格提示语
     * @return true：中间内容和text相等， false: 内容不相等
     */
    public boolean verifyText(String text, String errorTip) {
        // text must not be null, since equals is called on it. The match is exact and
        // case-sensitive, so "Abc" does not equal "abc".
        if (text.equals(getText())) {
            return true;
        }
        ToastUtils.showToastMessage(errorTip);
        return false;
    }

    public void setEditTextDigits(String digits) {
        // Only characters in digits can then be typed; for example "0123456789" allows digits
        // alone.
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    public void setEditTextInputType(int inputType) {
        editTextInputType = inputType;
        editText.setInputType(editTextInputType);
    }

    public int getEditTextInputType(String inputType) {
        int editTextInputType;
        // Cases match the inputType attribute names. Any other string falls back to plain text,
        // and a null argument throws from the switch.
        switch (inputType) {
            case "number":
                editTextInputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case "phone":
                editTextInputType = InputType.TYPE_CLASS_PHONE;
                break;
            case "numberPassword":
                // Password variants combine a class flag with a variation flag, because a
                // variation on its own carries no class.
                editTextInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
            case "textPassword":
                editTextInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case "textEmailAddress":
                editTextInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            default:
                editTextInputType = InputType.TYPE_CLASS_TEXT;
        }
        return editTextInputType;
    }

    /**
     * Exposes the inner view for listeners or text operations this wrapper offers no method for.
     */
    public EditText getEditText() {
        return editText;
    }

}
