/*
 * Builds a fixed-size About dialog: a product label in the center with an OK button below it. The
 * dialog registers itself as the button's listener and disposes itself when that button fires.
 */
package belvirix;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FrameMain_AboutBox extends JDialog implements ActionListener
{

    JPanel pnlButtons = new JPanel();
    JLabel lblProduct = new JLabel();
    JButton btnOK = new JButton();

    public FrameMain_AboutBox(Frame parent)
    {
        super(parent);
        try
        {
            // Any failure while building the layout is printed and swallowed, so the constructor
            // still returns a dialog, possibly with missing components.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        this.setTitle("About");
        lblProduct.setText("Direct Volume Rendering");
        // The empty border pads the text by 20 px above, 40 px on each side and 10 px below, which
        // sets the dialog's size once it is packed.
        lblProduct.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
        btnOK.setText("OK");
        btnOK.addActionListener(this);
        pnlButtons.add(btnOK, null);
        this.getContentPane().add(lblProduct, BorderLayout.CENTER);
        this.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        setResizable(false);
    }

    //Close the dialog on a button event
    public void actionPerformed(ActionEvent e)
    {
        // Only events whose source is the OK button close the dialog.
        if (e.getSource() == btnOK)
        {
            dispose();
        }
    }
}
