/*
 * Base activity that sets the protected alreadyFinished flag as soon as finish() is called or
 * onDestroy runs. Nothing here ever resets the flag to false.
 */
package th.eltavo.base.ui.act;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity基类
 */
public abstract class BaseNextActivity extends AppCompatActivity {

    protected boolean alreadyFinished = false;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

    }

    @Override
    protected void onDestroy() {
        alreadyFinished = true;
        super.onDestroy();
    }

    @Override
    public void finish() {
        alreadyFinished = true;
        super.finish();
    }
}
