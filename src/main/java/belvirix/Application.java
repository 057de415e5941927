/*
 * Starts the program on the Swing event thread, then builds the main frame, caps its measured size
 * at the screen size and centers it before making it visible.
 */
package belvirix;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

public class Application
{

    //Construct the application
    public Application()
    {
        FrameMain frame = new FrameMain();
        frame.validate();
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Capping only the measured size keeps the centering offsets non-negative: a 1200-wide
        // frame on a 1024-wide screen is placed at x = 0 rather than -88.
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }

    //Main method
    public static void main(String[] args)
    {
        // All frame construction happens inside invokeLater, so it runs on the event dispatch
        // thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new Application();
            }
        });
    }
}
