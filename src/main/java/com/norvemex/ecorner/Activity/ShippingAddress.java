/*
 * Shows a delivery address built from static fields on Util and lets the user pick an address type
 * from a radio group. On Save, the chosen button's label is sent to CheckOutActivity as the
 * "addressType" extra. If no button is checked, a toast asks for a choice and the screen stays
 * open.
 */
package com.norvemex.ecorner.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Util;

public class ShippingAddress extends AppCompatActivity {
    private String Homeaddress;

    private TextView tv_COA_address2;
    private RadioButton tv_COA_homeradio,tv_COA_officeradio,tv_COA_address1radio,tv_COA_address2radio;
    private RadioGroup radiogroupid;
    private Button btnSave;
    /**
     * Holds the label of the last saved choice; it is set only inside the Save click handler.
     */
    private String addressType;
    private String addaddress2type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        tv_COA_address2 = findViewById(R.id.tv_COA_address2);
        radiogroupid = findViewById(R.id.radiogroupid);
        tv_COA_homeradio = findViewById(R.id.tv_COA_homeradio);
        tv_COA_officeradio = findViewById(R.id.tv_COA_officeradio);
        tv_COA_address1radio = findViewById(R.id.tv_COA_address1radio);
        tv_COA_address2radio = findViewById(R.id.tv_COA_address2radio);
       btnSave = findViewById(R.id.btnSave);

        // The address is formatted once, when the screen is created, from whatever Util holds at
        // that moment. For example, HouseNo "12" and Pincode "400001" give "12, ..." on the first
        // line and "... - 400001" on the second.
        tv_COA_address2.setText(Util.HouseNo+", "+Util.WingName+", "+Util.AppartmentName+", "+Util.StreetDetails+",\n"+Util.LandmarkDetails+" - "+Util.Pincode);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radiogroupid = findViewById(R.id.radiogroupid);
                int selectedId = radiogroupid.getCheckedRadioButtonId();

                // -1 means no address type has been selected
                if (selectedId == -1) {
                    Toast.makeText(ShippingAddress.this, "Please select address type", Toast.LENGTH_SHORT).show();

                } else {
                    RadioButton radioButton1 = findViewById(selectedId);
                    // The button's visible text, not its id, becomes the address type, so
                    // relabelling a button in the layout changes the value passed on.
                    addressType = radioButton1.getText().toString();
                    Log.e("address", addressType.toString());



                    ShippingAddress shippingAddress = ShippingAddress.this;
                    Intent i = new Intent(shippingAddress, CheckOutActivity.class);
                    // The extra is stored under the key "addressType".
                    i.putExtra("addressType", addressType);
                    shippingAddress.startActivity(i);
                }


            }
        });

    }
}
