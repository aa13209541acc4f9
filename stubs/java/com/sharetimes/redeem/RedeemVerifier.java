// Stand-in for the redeem-code server and its SDK: instead of asking the server, a code is checked
// against the table codes.txt shipped beside this class (stubs/resources). The dialog is a plain
// one with a field for the code and a confirm button.
package com.sharetimes.redeem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sharetimes.redeem.sdk.RedeemCallback;
import com.sharetimes.redeem.sdk.bean.Item;
import com.sharetimes.redeem.sdk.bean.ResultRedeemMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RedeemVerifier
{
    static final int STATE_OK = 1000;
    static final int STATE_EMPTY = 1001;
    static final int STATE_UNKNOWN = 1002;

    /** code -> line of the table: code, content id, then name:value items */
    private static final Map<String, String[]> sCodes = new HashMap<String, String[]>();
    private static Dialog sDialog;

    public static void init(Context context)
    {
        if (!sCodes.isEmpty())
            return;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RedeemVerifier.class.getResourceAsStream("codes.txt"), StandardCharsets.UTF_8)))
        {
            for (String line; (line = in.readLine()) != null; )
            {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 2 && !fields[0].startsWith("#"))
                    sCodes.put(fields[0], fields);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("redeem code table unreadable", e);
        }
    }

    public static void requestRedeem(String redeemCode, RedeemCallback callback)
    {
        ResultRedeemMessage rrm = new ResultRedeemMessage();
        rrm.redeemCode = redeemCode;
        String code = redeemCode == null ? "" : redeemCode.trim();
        String[] entry = sCodes.get(code);
        if (code.isEmpty())
        {
            rrm.stateCode = STATE_EMPTY;
            rrm.stateReason = "请输入兑换码";
        }
        else if (entry == null)
        {
            rrm.stateCode = STATE_UNKNOWN;
            rrm.stateReason = "兑换码无效";
        }
        else
        {
            rrm.stateCode = STATE_OK;
            rrm.stateReason = "";
            rrm.contentId = entry[1];
            for (int i = 2; i < entry.length; i++)
            {
                String[] item = entry[i].split(":");
                rrm.items.add(new Item(item[0], Long.parseLong(item[1])));
            }
        }
        callback.onVerifierResult(rrm);
    }

    public static void showRedeemDialog(Activity activity, final RedeemCallback callback)
    {
        final EditText field = new EditText(activity);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> requestRedeem(field.getText().toString(), callback));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(field);
        layout.addView(confirm);
        sDialog = new Dialog(activity);
        sDialog.setTitle("兑换码");
        sDialog.setContentView(layout);
        sDialog.show();
    }

    public static void dismisRedeemDialog()
    {
        if (sDialog != null)
        {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
