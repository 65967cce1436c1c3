/*
 * Real-name form with a name field, an ID card field, a submit button and a back icon. The button
 * trims both inputs and runs isLegal, which shows the first validation error it finds. When both
 * pass, the click only shows a fixed message and sends nothing.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

import java.util.regex.Pattern;

/**
 * @Description: 实名认证
 */


@SuppressLint("ValidFragment")
public class RealNameFragment extends NewBaseF {
    public static final String TAG = RealNameFragment.class.getSimpleName();

    public RealNameFragment(OnFragJumpListener fragJumpListener) {
        super(fragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    public static RealNameFragment newInstance(OnFragJumpListener fragJumpListener) {
        Bundle args = new Bundle();
        RealNameFragment fragment = new RealNameFragment(fragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_real_name, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView tysdkn_real_name_back = (ImageView) view.findViewById(Ry.id.tysdkn_real_name_back);
        tysdkn_real_name_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        final EditText tysdkn_et_real_name = (EditText) view.findViewById(Ry.id.tysdkn_et_real_name);
        final EditText tysdkn_et_id_card = (EditText) view.findViewById(Ry.id.tysdkn_et_id_card);
        Button tysdkn_btn_bind_real_name = (Button) view.findViewById(Ry.id.tysdkn_btn_bind_real_name);
        tysdkn_btn_bind_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming stops leading or trailing spaces from failing the anchored patterns in
                // isLegal.
                String realName = tysdkn_et_real_name.getText().toString().trim();
                String idCard = tysdkn_et_id_card.getText().toString().trim();
                boolean isLgeal = isLegal(realName, idCard);
                if (isLgeal) {
                    // Both fields passed; only a fixed text is shown here.
                    show("等待接口");
                }
            }
        });
    }

    /**
     * Checks run in order, empty fields first, then name, then ID card, and only the first failure
     * is shown; true is returned only when all three pass.
     */
    private boolean isLegal(String realName, String idCard) {
        boolean isLegal = false;
        String nameReg = "^(([\u4e00-\u9fa5]{2,8})|([a-zA-Z]{2,16}))$";
        // First form: 18 characters, 6 digits not starting with 0, a year starting 18, 19 or 20,
        // month 01 to 12, day 01 to 09, 11 to 19, 21 to 29, 10, 20, 30 or 31, 3 digits, and a
        // final digit or X/x. Second form: 15 digits with a two-digit year and the same month and
        // day rules.
        String idCarReg = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)" +
                "|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        // TextUtils.isEmpty is true for null and for "", so a field left blank, or holding only
        // spaces before trimming, fails here.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            show("不能为空！");
        } else if (!Pattern.compile(nameReg).matcher(realName).matches()) {
            show("姓名格式不正确，请尝试重新输入！");
        } else if (!Pattern.compile(idCarReg).matcher(idCard).matches()) {
            show("身份证格式不正确，请尝试重新输入！");
        } else {
            isLegal = true;
        }
        return isLegal;
    }
}
