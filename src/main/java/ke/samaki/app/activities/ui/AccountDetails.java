/*
 * Reads the saved user rows from the local DBHelper database and shows the name, phone, email and
 * farm in four text views bound by ButterKnife.
 */
package ke.samaki.app.activities.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.models.UserDetailsDbase;

public class AccountDetails extends AppCompatActivity {

    DBHelper dbHelper;


    @BindView(R.id.fullNames)
    TextView mFullNames;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.companyName)
    TextView mCompanyName;
    @BindView(R.id.emailz)
    TextView mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

        ButterKnife.bind(this);

        // Uses the application context, so the helper does not hold this activity.
        dbHelper = new DBHelper(getApplicationContext());
        List<UserDetailsDbase> user = dbHelper.getDetails();

        // Each pass writes over the same four views, so with several rows the last one is shown.
        // An empty list leaves the views with their layout text. Every field is also logged at
        // error level.
        if (user.size() != 0){
            for (UserDetailsDbase data: user){
                Log.e("USER",data.getUser());
                Log.e("FARM",data.getFarm());
                Log.e("email",data.getEmail());
                Log.e("phone",data.getPhone());

                mFullNames.setText(data.getUser());
                mPhone.setText(data.getPhone());
                mEmail.setText(data.getEmail());
                mCompanyName.setText(data.getFarm());
            }
        }

    }
}
