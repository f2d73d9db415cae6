/*
 * Shows a help desk conversation and sends new messages. Opening the screen and each send both go
 * through SendMessageAPI, which sends the text (empty on open) along with a relative chat.php path
 * carrying Util.UserID and, when present, the "OrderId" extra. Each "true" answer replaces all of
 * chatList with the returned conversation and then notifies the adapter. The adapter reads
 * chatList directly, so the list is changed only in the Retrofit callback, which Retrofit delivers
 * on the main thread on Android.
 */
package com.norvemex.ecorner.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.ChatModel;
import com.norvemex.ecorner.Results.MsgModel;
import com.norvemex.ecorner.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Help desk chat of the signed-in user, about the order whose code comes as "OrderId", or in
 * general when there is none.
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * This final list is shared by the adapter and the response callback; it starts empty and is
     * cleared and refilled on each successful answer.
     */
    private final List<ChatModel> chatList = new ArrayList<>();
    private RecyclerView rvCHAChatList;
    private EditText etCHAMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (getSupportActionBar() != null) {
            String orderId = getIntent().getStringExtra("OrderId");
            setTitle(orderId != null ? "Help: " + orderId : "Help Desk");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvCHAChatList = findViewById(R.id.rv_CHA_chat_list);
        rvCHAChatList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is attached at once with an empty list and shows nothing until the first
        // answer arrives.
        rvCHAChatList.setAdapter(new ChatAdapter());
        etCHAMessage = findViewById(R.id.et_CHA_message);
        findViewById(R.id.tv_CHA_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so a message made only of spaces counts as empty and
                // is not sent.
                String messege = etCHAMessage.getText().toString().trim();
                if (messege.isEmpty()) {
                    Toast.makeText(ChatActivity.this, "Please type a message", Toast.LENGTH_SHORT).show();
                } else {
                    // The input is cleared before the request, so a failed send does not restore
                    // the typed text.
                    etCHAMessage.setText("");
                    SendMessageAPI(messege);
                }
            }
        });
        // An empty message only reads the conversation so far.
        SendMessageAPI("");
    }

    private void SendMessageAPI(String messege) {
        // Uri.encode percent-escapes each id, so for example "A 1" becomes "A%201" and stays a
        // single query value.
        String url = "chat.php?user_id=" + Uri.encode(Util.UserID);
        if (getIntent().getStringExtra("OrderId") != null) {
            url += "&order_id=" + Uri.encode(getIntent().getStringExtra("OrderId"));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();
        // The relative url and the message go as separate arguments; the request uses Util.gson
        // and the client from Util.configureTimeouts().
        retrofit.create(ApiInterface.class).getmessege(url, messege).enqueue(new Callback<MsgModel>() {
            @Override
            public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
                // The null check comes first, so a response without a body skips the getSuccess
                // call and falls through to the fallback toast.
                if (response.body() != null && response.body().getSuccess().equals("true")) {
                    chatList.clear();
                    // The server answer is the whole conversation, which is why the list is
                    // cleared rather than appended to.
                    chatList.addAll(response.body().getData());
                    rvCHAChatList.getAdapter().notifyDataSetChanged();
                } else {
                    Toast.makeText(ChatActivity.this, response.body() != null ? response.body().getMessage() : "Message not sent", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MsgModel> call, Throwable t) {
                // On failure chatList is left as it was, so the conversation already on screen
                // stays visible.
                Toast.makeText(ChatActivity.this, "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.content_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each row shows the item's getSendor value as the sender and getMessege as the text.
            holder.tvCCHSender.setText(chatList.get(position).getSendor());
            holder.tvCCHMessage.setText(chatList.get(position).getMessege());
        }

        @Override
        public int getItemCount() {
            return chatList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCCHSender;
            TextView tvCCHMessage;

            ViewHolder(View itemView) {
                super(itemView);
                tvCCHSender = itemView.findViewById(R.id.tv_CCH_sender);
                tvCCHMessage = itemView.findViewById(R.id.tv_CCH_message);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
