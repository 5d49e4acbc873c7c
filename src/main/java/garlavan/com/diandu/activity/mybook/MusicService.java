/*
 * A service that does no work of its own; onBind returns null, so clients cannot bind to it.
 */
package garlavan.com.diandu.activity.mybook;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class MusicService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }
}
