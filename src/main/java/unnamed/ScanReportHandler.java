/*
 * Each message drains the scanner's devices map under lock and passes the collected readings to
 * the listener only when there are any. It then schedules another message one second later, so a
 * single initial message keeps reports repeating on this handler's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class ScanReportHandler extends Handler
{

    private IBeaconScanner scanner;

    public ScanReportHandler(final IBeaconScanner beaconScanner, final Looper looper) {
        super(looper);
        this.scanner = beaconScanner;
    }

    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        final List<BeaconReading> list = new ArrayList<BeaconReading>();
        synchronized (this.scanner.lock) {
            try {
                list.addAll(this.scanner.devices.values());
                this.scanner.devices.clear();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (list.size() > 0) {
            this.scanner.listener.onBeaconsFound(list);
        }
        this.sendMessageDelayed(this.obtainMessage(), 1000L);
    }
}
