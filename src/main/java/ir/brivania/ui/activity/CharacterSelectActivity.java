/*
 * Shows the characters a player can pick and selects one, charging gold or silver coins when it
 * has a price. setup puts the stored balances in the header, builds a RecyclerView over
 * characterListInfos, then fetches the list; the reply fills that shared list and records the
 * server-selected index in pos. A tap selects a free character at once, or checks the balance and
 * asks for confirmation first; a paid selection then zeros the local price and reloads the
 * balances through getStatus. Each server call answers a 401 by fetching a new token and repeating
 * itself.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.CharItemAdapter;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.CharacterListInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CharacterSelectActivity extends DrawerMenuActivity {
    @BindView(R.id.rec_char)
    RecyclerView recChar;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    /**
     * The adapter gets this same list object, so items are added here and then
     * notifyDataSetChanged makes them appear.
     */
    private ArrayList<CharacterListInfo> characterListInfos = new ArrayList<>();
    private CharItemAdapter charItemAdapter;
    private CmProgressBar progressBar;
    /**
     * Confirmation text for the payment dialog; each paid tap overwrites it before the dialog
     * shows.
     */
    private String message = "";
    /**
     * Index of the selected character, -1 until the list load finds a selected entry; it goes to
     * the adapter as the previous selection when a new one is picked.
     */
    private int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_select);
        // Binding must happen before setup, which reads imgLogo, txtGold and the other bound
        // views.
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setLogo(imgLogo);
        progressBar = new CmProgressBar(this);
        // The dialog stays up until the list loads or fails to parse, or a non-401 error arrives.
        // On 401 it stays shown while the token is refreshed and the request retried.
        progressBar.show();
        // Runs before the fetch, so the header shows the stored balances at once.
        setCoin();
        initRecChar();
        callCharacterList();
        setClick();
    }

    private void initRecChar() {
        recChar.setHasFixedSize(true);
        // The third argument reverses the layout, so item 0 sits at the end side of the horizontal
        // row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recChar.setLayoutManager(linearLayoutManager);
        charItemAdapter = new CharItemAdapter(this, characterListInfos);
        recChar.setAdapter(charItemAdapter);
        charItemAdapter.setOnItemClickListener(new CharItemAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A free character is selected with no dialog. Example: with pos 2, a tap on item
                // 4 moves the highlight from 2 to 4, posts item 4's id, and pos becomes 4.
                if (characterListInfos.get(position).getCoin() == 0) {
                    setChSelect(pos, position);
                    callSelectCharacter(position, String.valueOf(characterListInfos.get(position).getId()));
                    // pos changes only after setChSelect has received the old value. The highlight
                    // moves before the server replies.
                    pos = position;

                } else {
                    // Any coin_type other than silver counts as gold. Example: silver balance "30"
                    // and price 50 gives 30 < 50, so the coin dialog opens and nothing is sent; at
                    // price 20 the confirmation follows.
                    if (characterListInfos.get(position).getCoin_type().equals("silver")) {
                        if (Integer.parseInt(Prefs.getSilver(CharacterSelectActivity.this)) < characterListInfos.get(position).getCoin()) {
                            Helper.showCoinDialogs(CharacterSelectActivity.this);
                            return;
                        }
                        message = " هزینه این کاراکتر " + characterListInfos.get(position).getCoin() + " سکه نقره است ";
                    } else {
                        // A gold shortfall only shows a toast, while a silver one opens the coin
                        // dialog.
                        if (Integer.parseInt(Prefs.getGold(CharacterSelectActivity.this)) < characterListInfos.get(position).getCoin()) {
                            Helper.showToast(CharacterSelectActivity.this, "سکه های طلا به اندازه کافی نیست ");
                            return;
                        }
                        message = " هزینه این کاراکتر " + characterListInfos.get(position).getCoin() + " سکه طلا است ";
                    }
                    // Selection and request happen only in the confirm action; dismissing the
                    // dialog leaves pos and the highlight as they were.
                    Helper.showDialogs(CharacterSelectActivity.this, "پیام", message, "پرداخت", false, false, new SetClick() {
                        @Override
                        public void onClick() {
                            setChSelect(pos, position);
                            callSelectCharacter(position, String.valueOf(characterListInfos.get(position).getId()));
                            pos = position;
                        }

                        @Override
                        public void dismisClick() {

                        }
                    });
                }
            }
        });
    }

    private void callCharacterList() {
        CallWs.getData(this, Helper.UrlCharacterList, "CharacterList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Expects data.character_list. A missing key or field throws JSONException:
                    // the dialog hides, and items parsed before the failure stay in the list
                    // without the adapter being notified.
                    JSONArray array = response.getJSONObject("data").getJSONArray("character_list");
                    for (int i = 0; i < array.length(); i++) {
                        CharacterListInfo characterListInfo = new CharacterListInfo();

                        characterListInfo.setId(array.getJSONObject(i).getInt("id"));
                        characterListInfo.setName(array.getJSONObject(i).getString("name"));
                        characterListInfo.setCoin(array.getJSONObject(i).getInt("coin"));
                        characterListInfo.setImage(array.getJSONObject(i).getString("image"));
                        characterListInfo.setCoin_type(array.getJSONObject(i).getString("coin_type"));
                        characterListInfo.setSelected(array.getJSONObject(i).getBoolean("selected"));
                        // If several entries are marked selected, the last one sets pos; if none
                        // are, pos stays -1.
                        if (array.getJSONObject(i).getBoolean("selected"))
                            pos = i;
                        characterListInfos.add(characterListInfo);
                    }
                    // One notification for the whole batch after the loop.
                    charItemAdapter.notifyDataSetChanged();

                    progressBar.hide();
                } catch (JSONException e) {
                    progressBar.hide();
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // An error with no response or no body, such as no connection, hides the dialog and
                // shows the generic error message.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // If the token fetch itself fails, its onError is empty, so the dialog
                            // stays up and nothing else happens.
                            Helper.getToken(CharacterSelectActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    callCharacterList();
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            progressBar.hide();
                            // The 402 body is read as JSON and its msg is shown; a body that is
                            // not JSON or has no msg is only logged.
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                Helper.showToast(CharacterSelectActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(CharacterSelectActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    progressBar.hide();
                    Helper.showToast(CharacterSelectActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * The pos parameter shadows the field, so the success handler changes the item that was
     * tapped, whatever the field holds by then.
     */
    private void callSelectCharacter(final int pos, final String character_id) {
        Map<String, String> jsonValues = new HashMap<>();

        jsonValues.put("character_id", character_id);

        // Sends {"character_id": id} as the JSON body.
        CallWs.setData(this, Helper.UrlSelectCharacter, new JSONObject(jsonValues), "callSelectCharacter", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only a paid character triggers a balance reload. Setting its price to 0 makes
                // later taps on it take the free path with no payment dialog.
                if (characterListInfos.get(pos).getCoin() > 0) {
                    characterListInfos.get(pos).setCoin(0);
                    getStatus();
                }

            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;

                // No progress dialog is open here. An error without a body shows nothing, and the
                // highlight set before the call stays in place.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(CharacterSelectActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Repeats the request with the same index and id once a new
                                    // token arrives.
                                    callSelectCharacter(pos, character_id);
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                Helper.showToast(CharacterSelectActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(CharacterSelectActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });

    }

    /**
     * Hands the adapter the previous and the new index; the previous one is -1 if nothing was
     * selected before.
     */
    private void setChSelect(int pos, int position) {
        charItemAdapter.setSelect(pos, position);
    }

    private void setCoin() {
        // Balances are stored as strings: the text views show them as stored, and the bars parse
        // them to int.
        txtGold.setText(Prefs.getGold(this));
        txtSilver.setText(Prefs.getSilver(this));
        // The gold bar's max is not changed here, so only its progress moves.
        progGold.setProgress(Integer.parseInt(Prefs.getGold(this)));
        // max must be set first, otherwise the progress is clamped to the old max
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(this)));

    }

    /**
     * Reloads balances after a paid selection, saves them to Prefs and redraws the header with
     * setCoin. Only a 401 is acted on; any other error leaves the old values on screen.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("msg");
                    Prefs.setGold(CharacterSelectActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setSilver(CharacterSelectActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGem(CharacterSelectActivity.this, jsonObject.getString("repository_gem"));
                    // The response keys are read exactly as spelled here, so they must match the
                    // server's field names.
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                    Prefs.setStar(jsonObject.getString("repository_star"));
                    setCoin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(CharacterSelectActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    getStatus();
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;

                    }
                }

            }
        });
    }

    private void setClick() {
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo closes this screen, and overridePendingTransition swaps the
                // default exit animation for the fade pair.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls HomeActivity's static pause hook here and its resume hook in onResume, tied to
        // this activity's lifecycle.
        HomeActivity.PausePlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.Playing();
    }
}
