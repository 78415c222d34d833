/*
 * Submits a new bank card for a user. The constructor keeps the card input holder, and
 * getReqContent copies the holder's fields into a string map and hands it to the base class's
 * assembleParam. decodeResult turns the server's Base64 reply back into text. The holder must be
 * non-null before getReqContent runs, because each card field is read from it.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.activity.transfer.AddBankCardActivity;
import com.veltezo.finance.net.BaseJsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡参数组装
 * 
 */
public class BankCardAddRequest extends BaseJsonRequest
{
    private AddBankCardActivity.CardInfoInputDto cardInfoInputDto;

    public BankCardAddRequest(HttpJSONCallback callback, AddBankCardActivity.CardInfoInputDto cardInfoInputDto)
    {
        super(callback);
        this.cardInfoInputDto = cardInfoInputDto;
    }

    @Override
    public String getAction()
    {
        return "http://203.0.113.10/wallet-mobile/travelco/AddBankCardInfo.htm";
    }

    @Override
    public String getReqContent()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", cardInfoInputDto.getUderId());
        map.put("bizType", cardInfoInputDto.getBizType());
        // Spaces are stripped, so a card number typed in groups such as "6222 0000 1111" is sent
        // as "622200001111".
        map.put("cardNo", cardInfoInputDto.getCardNo().replace(" ", ""));
        map.put("idType", cardInfoInputDto.getCardType());
        map.put("idCode", cardInfoInputDto.getCardCode());
        map.put("accName", cardInfoInputDto.getAccountName());
        map.put("phone", cardInfoInputDto.getPhoneNum());
        return assembleParam(map);
    }

    @Override
    public String decodeResult(String resStr)
    {
        // The regex "\\\\n" matches a literal backslash followed by n, so escaped newline
        // sequences in the reply are removed before Base64 decoding.
        return new String(Base64.decode(resStr.replaceAll("\\\\n", "").getBytes(), Base64.DEFAULT));
    }
}
