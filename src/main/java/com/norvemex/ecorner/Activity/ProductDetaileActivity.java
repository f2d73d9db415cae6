/*
 * Displays a product's name, description and id, taken as string extras "product_name",
 * "prod_desc" and "product_id" from the launching intent. The image view is looked up but given no
 * content here.
 */
package com.norvemex.ecorner.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

public class ProductDetaileActivity extends AppCompatActivity {
    TextView tv_prodname,tv_proddesc,tv_prodid,tv_CA_product_org_amt;
    ImageView proimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detaile);
        tv_prodname = findViewById(R.id.tv_prodname);
        tv_proddesc = findViewById(R.id.tv_proddesc);
        tv_prodid = findViewById(R.id.tv_prodid);
        proimage = findViewById(R.id.proimage);

        // A missing extra yields null, which a TextView shows as empty text.
        tv_prodname.setText(getIntent().getStringExtra("product_name"));
        tv_proddesc.setText(getIntent().getStringExtra("prod_desc"));
        tv_prodid.setText(getIntent().getStringExtra("product_id"));
    }
}
