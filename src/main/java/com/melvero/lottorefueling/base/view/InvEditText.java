/*
 * EditText that reformats its own text on every change into space-separated groups of 3, 4 and 4
 * characters, then puts the cursor back.
 */
package com.melvero.lottorefueling.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class InvEditText extends EditText {

    public InvEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //在这里实现格式
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != s && s.length() != 0) {
            // Rebuild: spaces are dropped except at indexes 3 and 8, and whenever the builder
            // reaches length 4 or 9 with a non-space last character, a space is inserted before
            // it. Typing "1234" gives "123 4".
            StringBuilder builder = new StringBuilder();  //初始化
            //遍历需要插入空格的地方插入空格
            for (int i = 0; i < s.length(); i++) {
                //位置3和8的字符保留，其他位置跳过空格
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    builder.append(s.charAt(i));
                    //判断当字符创长度为4和9的时候且最后一个字符不是空格
                    if ((builder.length() == 4 || builder.length() == 9)
                            && builder.charAt(builder.length() - 1) != ' ') {
                        //插入一个空格
                        builder.insert(builder.length() - 1, ' ');
                    }
                }
            }
            //判断StringBuilder是不是与当前的字符串一样，不一样就重新赋值并且设置光标，一样就不需要重新赋值
            if (!builder.toString().equals(s.toString())) {
                //设置新的位置
                int index = start + 1;
                //判断当前点位字符是什么，是空格就重复上面的判断（输入的空格被去掉时，该位置可能已不存在）
                if (start < builder.length() && builder.charAt(start) == ' ') {
                    //看是不是delete
                    if (before == 0) {
                        // A typed character lands past an inserted space: for "1234", start is 3
                        // and before is 0, so the cursor moves from 4 to 5, after the '4'.
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    //看是不是delete
                    if (before == 1) {
                        index--;
                    }
                }
                // setText re-enters onTextChanged, but that pass finds the text already formatted
                // and stops; Math.min keeps the cursor inside the new text.
                setText(builder.toString());
                setSelection(Math.min(index, builder.length()));
            }
        }
    }
}
