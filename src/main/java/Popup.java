/*
 * Shows the IP string from IpChecker in a message dialog, or "unknown" if the lookup throws.
 */
import javax.swing.JOptionPane;

import Network.IpChecker;

class Popup implements Runnable
{
    @Override
    public void run()
    {
        String ip = "unknown";
        try
        {
            ip = IpChecker.getIp();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        JOptionPane.showMessageDialog(null,
                "Your ip is:" + ip);
    }
}
