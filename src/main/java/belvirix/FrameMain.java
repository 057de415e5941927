/*
 * Main window of a volume viewer: it loads a Volume from a chosen file and shows it in four views,
 * one ray-cast rendering and three slice renderings along the Z, Y and X axes. All renderers and
 * the transfer-function editor share the single TransferFunction tf, and the four render panels
 * are registered with it. Swing controls reach the handler methods here through small adapter
 * classes. Each handler copies control state into a renderer's fields or setters, asks for
 * re-rendering where needed, and repaints the affected panel. The renderers get their data only
 * once openVolumeFile has set vol.
 */
package belvirix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import belvirix.volrenderer.RayCastingRenderer;
import belvirix.volrenderer.SimpleVolRenderer;

public class FrameMain extends JFrame
{

    /**
     * The loaded volume. It is null until the first successful openVolumeFile and keeps its value
     * when a later load fails.
     */
    Volume vol;
    /**
     * One transfer function shared by the ray renderer, the three slice renderers and pnlTF, so
     * edits made in the TF panel reach every view.
     */
    TransferFunction tf = new TransferFunction();
    RayCastingRenderer rayRenderer = new RayCastingRenderer(tf);
    /**
     * Slice renderers, one per axis. Each is paired with a section slider whose maximum
     * openVolumeFile sets from the matching volume dimension.
     */
    SimpleVolRenderer   frontRenderer = new SimpleVolRenderer(tf, SimpleVolRenderer.Z_AXIS);
    SimpleVolRenderer   leftRenderer  = new SimpleVolRenderer(tf, SimpleVolRenderer.X_AXIS);
    SimpleVolRenderer   topRenderer   = new SimpleVolRenderer(tf, SimpleVolRenderer.Y_AXIS);

    JPanel contentPane;

    JPanel pnlSlicing = new JPanel();
    JPanel pnlView = new JPanel();

    JPanel panelTop = new JPanel();
    JPanel panelLeft = new JPanel();
    JPanel panelFront = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();

    /**
     * Transfer-function editor. openVolumeFile hands it the histogram of each newly loaded volume.
     */
    PanelTF pnlTF = new PanelTF(tf);
    PanelRender panelTopRenderer = new PanelRender(topRenderer);
    PanelRender panelRayRender = new PanelRender(rayRenderer);
    PanelRender panelLeftRenderer = new PanelRender(leftRenderer);
    PanelRender panelFrontRenderer = new PanelRender(frontRenderer);

    /**
     * Slice index sliders. They use change listeners, so a slice view updates on every value
     * change, including while the knob is dragged.
     */
    JSlider sliderTopSection = new JSlider();
    JSlider sliderLeftSection = new JSlider();
    JSlider sliderFrontSection = new JSlider();
  JSplitPane splitRaySect = new JSplitPane();
  JSplitPane splitRayTF = new JSplitPane();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuItemOpen = new JMenuItem();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  /**
   * Zoom slider for the ray view, with the default 0..100 range. It is read only on mouse release
   * and mapped to a factor from 1 to 2.
   */
  JSlider sliderZoom = new JSlider();
  JPanel pnlControl = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel pnlToolbar = new JPanel();
  JButton btnOpen = new JButton();
  JButton btnApplyTF = new JButton();
  JCheckBox chkAutoApply = new JCheckBox();
  JCheckBox chkPerspective = new JCheckBox();
  /**
   * Sampling-step slider, read only on mouse release, so the renderer's step is not taken from it
   * until the first release.
   */
  JSlider sliderRayStep = new JSlider();
  /**
   * Label used as a background-color swatch; double-clicking it opens a color chooser.
   */
  JLabel lblBckColor = new JLabel();
  JPanel pnlClipping = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  /**
   * Clipping sliders, read as percentages of each axis and turned into fractions 0..1 whenever any
   * one of them is released.
   */
  JSlider sliderXMin = new JSlider();
  JSlider sliderXMax = new JSlider();
  JSlider sliderYMin = new JSlider();
  JSlider sliderYMax = new JSlider();
  JSlider sliderZMin = new JSlider();
  JSlider sliderZMax = new JSlider();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JCheckBox chkMIP = new JCheckBox();
  JCheckBox chkLighting = new JCheckBox();
  JCheckBox chkApplyTFToSlices = new JCheckBox();
  JButton btnLightSrc = new JButton();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel4 = new JLabel();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel5 = new JLabel();
    BorderLayout borderLayout8 = new BorderLayout();
    JLabel jLabel6 = new JLabel();

    //Construct the frame
    public FrameMain()
    {

        // Listeners are attached inside jbInit and the tf registrations follow it. An exception
        // from jbInit skips those registrations and is only printed.
        try
        {
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            jbInit();

            // Registers the four render panels with the shared tf, which
            // btnApplyTF_actionPerformed later triggers through fireDataChange.
            tf.registerInterest(panelRayRender);
            tf.registerInterest(panelFrontRenderer);
            tf.registerInterest(panelTopRenderer);
            tf.registerInterest(panelLeftRenderer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
      // Window Layout

       this.setExtendedState( this.getExtendedState()|JFrame.MAXIMIZED_BOTH );


      this.setSize(new Dimension(1000, 700));
    this.setTitle("Direct Volume Rendering");
    jMenuFile.setText("File");
    jMenuItemOpen.setText("Open");
    // The Open menu item and the Open button use the same adapter type, so both end in
    // openVolumeFile.
    jMenuItemOpen.addActionListener(new FrameMain_btnOpen_actionAdapter(this));
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new FrameMain_jMenuFileExit_actionAdapter(this));
    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new FrameMain_jMenuHelpAbout_actionAdapter(this));
    jMenuFile.add(jMenuItemOpen);
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);
       sliderZoom.setOrientation(JSlider.VERTICAL);
       // Zoom starts at 0, which sliderZoom_mouseReleased maps to factor 1.
       sliderZoom.setValue(0);
       // Zoom, sampling-step and clipping sliders react to mouse release, not to value changes, so
       // moving them with the keyboard triggers no rendering.
       sliderZoom.addMouseListener(new FrameMain_sliderZoom_mouseAdapter(this));
    pnlControl.setLayout(borderLayout3);
    btnOpen.setText("Open");
    btnOpen.addActionListener(new FrameMain_btnOpen_actionAdapter(this));
    btnApplyTF.setText("Apply TF");
    btnApplyTF.addActionListener(new FrameMain_btnApplyTF_actionAdapter(this));
    chkAutoApply.setText("Auto Apply");
    chkAutoApply.addActionListener(new FrameMain_chkAutoApply_actionAdapter(this));
    chkPerspective.setSelected(true);
    chkPerspective.setText("Perspective");
    chkPerspective.addActionListener(new FrameMain_chkPerspective_actionAdapter(this));
    // Section sliders are set to 0 before their change listeners are attached, so this initial
    // value fires no handler.
    sliderTopSection.setValue(0);
    sliderTopSection.addChangeListener(new FrameMain_sliderTopSection_changeAdapter(this));
    sliderLeftSection.setValue(0);
    sliderLeftSection.addChangeListener(new FrameMain_sliderLeftSection_changeAdapter(this));
    sliderFrontSection.setValue(0);
    sliderFrontSection.addChangeListener(new FrameMain_sliderFrontSection_changeAdapter(this));
    panelTop.setLayout(borderLayout4);
    sliderRayStep.addMouseListener(new FrameMain_sliderRayStep_mouseAdapter(this));
    lblBckColor.setBackground(Color.black);
    lblBckColor.setOpaque(true);
    lblBckColor.setPreferredSize(new Dimension(15, 15));
    lblBckColor.setText("...");
    lblBckColor.addMouseListener(new FrameMain_lblBckColor_mouseAdapter(this));
    pnlClipping.setLayout(gridLayout2);
    pnlClipping.setBorder(BorderFactory.createEtchedBorder());
    pnlClipping.setMaximumSize(new Dimension(1000, 100));
    pnlClipping.setMinimumSize(new Dimension(100, 100));
    pnlClipping.setPreferredSize(new Dimension(200, 100));
    // Three rows of three cells: an axis label followed by its min and max sliders, filled in that
    // order by the adds below.
    gridLayout2.setColumns(3);
    gridLayout2.setRows(3);
    jLabel1.setText("Clipping in X-Axis");
    jLabel2.setText("Clipping in Y-Axis");
    jLabel3.setText("Clipping in Z-Axis");
    pnlTF.setPreferredSize(new Dimension(500, 255));
    sliderZMin.addMouseListener(new FrameMain_sliderZMin_mouseAdapter(this));
    sliderZMax.addMouseListener(new FrameMain_sliderZMax_mouseAdapter(this));
    sliderYMax.addMouseListener(new FrameMain_sliderYMax_mouseAdapter(this));
    sliderYMin.addMouseListener(new FrameMain_sliderYMin_mouseAdapter(this));
    sliderXMax.addMouseListener(new FrameMain_sliderXMax_mouseAdapter(this));
    sliderXMin.addMouseListener(new FrameMain_sliderXMin_mouseAdapter(this));
    chkMIP.setText("MIP");
    chkLighting.setText("Light");
    chkApplyTFToSlices.setText("Apply TF to slices");
    chkMIP.addActionListener(new FrameMain_chkMIP_actionAdapter(this));
    chkApplyTFToSlices.addActionListener(new FrameMain_chkApplyTFToSlices_actionAdapter(this));
    chkLighting.addActionListener(new FrameMain_chkLighting_actionAdapter(this));
    pnlToolbar.setMinimumSize(new Dimension(100, 50));
    pnlToolbar.setPreferredSize(new Dimension(557, 55));
    btnLightSrc.setText("Light Source");
    btnLightSrc.addActionListener(new FrameMain_btnLightSrc_actionAdapter(this));
      jLabel4.setText("Sampling Step:");
      jPanel1.setLayout(borderLayout7);
      jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
      jLabel5.setText("-");
      jPanel2.setLayout(borderLayout8);
      jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
      jLabel6.setText("+");

    panelTop.add(panelTopRenderer, BorderLayout.CENTER);
    panelTop.add(sliderTopSection, BorderLayout.NORTH);
    panelFront.setLayout(borderLayout5);
    panelLeft.setLayout(borderLayout6);
    panelLeft.add(panelLeftRenderer, BorderLayout.CENTER);
    panelLeft.add(sliderLeftSection, BorderLayout.NORTH);
    // With rows fixed at 1, GridLayout ignores the column count and lays the three slice panels
    // out side by side.
    gridLayout1.setColumns(4);
    gridLayout1.setRows(1);
    pnlSlicing.setLayout(gridLayout1);
    pnlView.setLayout(borderLayout2);
    pnlView.add(panelRayRender, BorderLayout.CENTER);
    pnlToolbar.add(btnOpen, null);
    pnlToolbar.add(btnApplyTF, null);
    pnlToolbar.add(chkPerspective, null);
    pnlToolbar.add(chkAutoApply, null);
    pnlToolbar.add(chkMIP, null);
    pnlToolbar.add(chkApplyTFToSlices, null);
    pnlToolbar.add(btnLightSrc, null);
    pnlToolbar.add(chkLighting, null);
    pnlToolbar.add(lblBckColor, null);
    pnlClipping.add(jLabel1, null);
    pnlClipping.add(sliderXMin, null);
    pnlClipping.add(sliderXMax, null);
    pnlClipping.add(jLabel2, null);
    pnlClipping.add(sliderYMin, null);
    pnlClipping.add(sliderYMax, null);
    pnlClipping.add(jLabel3, null);
    pnlClipping.add(sliderZMin, null);
    pnlClipping.add(sliderZMax, null);
    // Ray view on the left and controls (toolbar, clipping, TF editor) on the right. This pair
    // sits above the slice row in the vertical split.
    splitRayTF.add(pnlControl, JSplitPane.RIGHT);
    splitRayTF.add(pnlView, JSplitPane.LEFT);
    splitRaySect.setOrientation(JSplitPane.VERTICAL_SPLIT);
    splitRaySect.add(splitRayTF, JSplitPane.TOP);
    splitRaySect.add(pnlSlicing, JSplitPane.BOTTOM);
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    contentPane.add(splitRaySect, BorderLayout.CENTER);
    panelFront.add(panelFrontRenderer, BorderLayout.CENTER);
    panelFront.add(sliderFrontSection, BorderLayout.NORTH);
    pnlSlicing.add(panelFront, null);
    pnlSlicing.add(panelTop, null);
    pnlSlicing.add(panelLeft, null);
    splitRayTF.setDividerLocation(500);
    splitRaySect.setDividerLocation(400);
    pnlControl.add(pnlClipping, BorderLayout.CENTER);
    pnlControl.add(pnlToolbar, BorderLayout.NORTH);
    pnlControl.add(pnlTF,  BorderLayout.SOUTH);
      jPanel1.add(jLabel4, BorderLayout.WEST);
      jPanel1.add(sliderRayStep, BorderLayout.CENTER);
      // The zoom slider sits at the east edge with "+" above and "-" below it; the sampling-step
      // slider and its label run along the top.
      pnlView.add(jPanel2,  BorderLayout.EAST);
      pnlView.add(jPanel1,  BorderLayout.NORTH);
      jPanel2.add(sliderZoom, BorderLayout.EAST);
      jPanel2.add(jLabel6, BorderLayout.NORTH);
      jPanel2.add(jLabel5,  BorderLayout.SOUTH);
  }

    //File | Exit action performed
    void jMenuFileExit_actionPerformed(ActionEvent e)
    {
        System.exit(0);
    }

    //Help | About action performed
    void jMenuHelpAbout_actionPerformed(ActionEvent e)
    {
        // Centres the dialog over the frame from its preferred size. Because the dialog is modal,
        // setVisible blocks until it is closed.
        FrameMain_AboutBox dlg = new FrameMain_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.setVisible(true);
    }

    public void openVolumeFile()
    {
        // Browsing starts in the working directory.
        JFileChooser jfc = new JFileChooser("./");
        if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            // The ray renderer is detached from the old volume during loading. Afterwards it gets
            // either the new volume or, on failure, the previous one back.
            rayRenderer.setVolume(null);
            String fileName = jfc.getSelectedFile().getPath();
            try
            {
                // If the Volume constructor throws, vol keeps its previous value (null before the
                // first load), and the catch below hands that value back.
                vol = new Volume(fileName);

                pnlTF.setHist(vol.hist);

                rayRenderer.setVolume(vol);

                // Each maximum is the dimension minus one, so indices run 0..size-1; for example,
                // actSizeZ of 64 gives front slices 0..63.
                sliderFrontSection.setMaximum(vol.actSizeZ - 1);
                sliderLeftSection.setMaximum(vol.actSizeX - 1);
                sliderTopSection.setMaximum(vol.actSizeY - 1);

                leftRenderer.setVolume(vol);
                topRenderer.setVolume(vol);
                frontRenderer.setVolume(vol);

                // Clipping resets to the full range 0..100, that is fractions 0..1. setValue fires
                // no mouse event, so setBounds is not called here and the bounds reach the
                // renderer only on the next slider release.
                sliderZMin.setValue(0);
                sliderYMin.setValue(0);
                sliderXMin.setValue(0);
                sliderZMax.setValue(100);
                sliderYMax.setValue(100);
                sliderXMax.setValue(100);

            }
            catch (IOException exc)
            {
                // On failure only the ray renderer is touched; the slice renderers, the sliders
                // and the histogram keep their earlier state.
                JOptionPane.showMessageDialog(this, "Unable to open file: " + fileName);
                rayRenderer.setVolume(vol);
            }
            // All four panels repaint, whether the load succeeded or failed.
            panelRayRender.repaint();
            panelFrontRenderer.repaint();
            panelTopRenderer.repaint();
            panelLeftRenderer.repaint();
        }
    }

    /**
     * This handler and the two below pass the slider value to their renderer as the slice index
     * and repaint only that panel.
     */
    public void sliderTopSection_stateChanged(ChangeEvent e)
    {
        int depth = sliderTopSection.getValue();
        topRenderer.setIndex(depth);
        panelTopRenderer.repaint();
    }

    public void sliderLeftSection_stateChanged(ChangeEvent e)
    {
        int depth = sliderLeftSection.getValue();
        leftRenderer.setIndex(depth);
        panelLeftRenderer.repaint();
    }

    public void sliderFrontSection_stateChanged(ChangeEvent e)
    {
        int depth = sliderFrontSection.getValue();
        frontRenderer.setIndex(depth);
        panelFrontRenderer.repaint();
    }

    public void btnOpen_actionPerformed(ActionEvent e)
    {
        openVolumeFile();
    }

    public void chkPerspective_actionPerformed(ActionEvent e)
    {
       // Calls tfChanged rather than doRendering before the repaint.
       rayRenderer.perspective = chkPerspective.isSelected();
       rayRenderer.tfChanged();
       panelRayRender.repaint();
    }

    public void chkAutoApply_actionPerformed(ActionEvent e)
    {
       // Only stores the flag in the TF panel; nothing is rendered here.
       pnlTF.autoApplyTF = chkAutoApply.isSelected();
    }

    public void btnApplyTF_actionPerformed(ActionEvent e)
    {
        // After notifying tf's registered panels, this repaints all four views.
        tf.fireDataChange();
        panelRayRender.repaint();
        panelLeftRenderer.repaint();
        panelTopRenderer.repaint();
        panelFrontRenderer.repaint();
    }

    public void sliderZoom_mouseReleased(MouseEvent e)
    {
       // Maps 0..100 to a factor of 1..2; for example, value 25 gives 25/100f + 1 = 1.25. Dividing
       // by a float keeps the fraction.
       float zoomFact = sliderZoom.getValue() / 100f + 1;
       rayRenderer.setZoom(zoomFact);
       panelRayRender.repaint();
    }

    public void sliderRayStep_mouseReleased(MouseEvent e)
    {
        // Maps 0..100 to a step of 0.3..10.3; for example, value 20 gives 0.3 + 2.0 = 2.3.
        // Dividing by 10f keeps tenths that integer division would drop.
        rayRenderer.step = 0.3f + sliderRayStep.getValue() / 10f;
        rayRenderer.doRendering();
        panelRayRender.repaint();
    }

    public void lblBckColor_mouseClicked(MouseEvent e)
    {
        // Only double or further clicks open the chooser; single clicks are ignored.
        if (e.getClickCount() >= 2)
        {
            Color c = JColorChooser.showDialog(this, "select the control point color", Color.GRAY);
            // Cancelling the chooser returns null and leaves both the swatch and the renderer
            // unchanged.
            if (c != null)
            {
                lblBckColor.setBackground(c);

                // Red, green and blue are stored as ints in 0..255, the range Color components
                // use.
                rayRenderer.backgroundColor[0] = c.getRed();
                rayRenderer.backgroundColor[1] = c.getGreen();
                rayRenderer.backgroundColor[2] = c.getBlue();
                rayRenderer.doRendering();
                panelRayRender.repaint();
            }
        }
    }

    /**
     * The release of every clipping slider is routed to sliderZMax_mouseReleased, which reads all
     * six sliders together.
     */
    public void sliderZMin_mouseReleased(MouseEvent e)
    {
        sliderZMax_mouseReleased(e);
    }

    public void sliderZMax_mouseReleased(MouseEvent e)
    {
        // Each value is divided by 100f, so 0..100 becomes 0..1 along its axis; for example, X min
        // 20 and X max 80 give 0.2 and 0.8.
        rayRenderer.setBounds(sliderXMin.getValue() / 100f, sliderXMax.getValue() / 100f,
                              sliderYMin.getValue() / 100f, sliderYMax.getValue() / 100f,
                              sliderZMin.getValue() / 100f, sliderZMax.getValue() / 100f);
        rayRenderer.doRendering();
        panelRayRender.repaint();
    }

    public void sliderYMax_mouseReleased(MouseEvent e)
    {
        sliderZMax_mouseReleased(e);
    }

    public void sliderYMin_mouseReleased(MouseEvent e)
    {
        sliderZMax_mouseReleased(e);
    }

    public void sliderXMax_mouseReleased(MouseEvent e)
    {
        sliderZMax_mouseReleased(e);
    }

    public void sliderXMin_mouseReleased(MouseEvent e)
    {
        sliderZMax_mouseReleased(e);
    }

    public void chkApplyTFToSlices_actionPerformed(ActionEvent e)
    {
        // One checkbox drives all three slice renderers, so their useTF flags always match.
        leftRenderer.useTF = chkApplyTFToSlices.isSelected();
        topRenderer.useTF = chkApplyTFToSlices.isSelected();
        frontRenderer.useTF = chkApplyTFToSlices.isSelected();
        leftRenderer.doRendering();
        topRenderer.doRendering();
        frontRenderer.doRendering();
        panelFrontRenderer.repaint();
        panelLeftRenderer.repaint();
        panelTopRenderer.repaint();
    }

    public void chkMIP_actionPerformed(ActionEvent e)
    {
        // Sets the renderer's MIP flag and re-renders.
        rayRenderer.MIP = chkMIP.isSelected();
        rayRenderer.doRendering();
        panelRayRender.repaint();
    }

    public void chkLighting_actionPerformed(ActionEvent e)
    {
        // Lighting changes call tfChanged before doRendering, as light-source edits below also do.
        rayRenderer.useLighting = chkLighting.isSelected();
        rayRenderer.tfChanged();
        rayRenderer.doRendering();
        panelRayRender.repaint();
    }

    public void btnLightSrc_actionPerformed(ActionEvent e)
    {   
        // l is the renderer's own array, so the dialog shows the current position, for example
        // "1.0, 2.0, 3.0".
        float[] l = rayRenderer.lightSource;
        String initialVal = "" + l[0] + ", " + l[1] + ", " + l[2];
        String val = JOptionPane.showInputDialog(this, "Input Light Location:", initialVal);
        if (val != null)
        {
            // Values must be separated by exactly ", ": "1, 2, 3" gives three parts, while "1,2,3"
            // gives one part and is ignored without a message.
            String[] parts = val.split(", ");
            if(parts.length == 3)
            {
                // A part that is not a float makes Float.parseFloat throw NumberFormatException
                // out of this handler.
                rayRenderer.lightSource[0] = Float.parseFloat(parts[0]);
                rayRenderer.lightSource[1] = Float.parseFloat(parts[1]);
                rayRenderer.lightSource[2] = Float.parseFloat(parts[2]);
                rayRenderer.tfChanged();
                rayRenderer.doRendering();
                panelRayRender.repaint();
            }
        }
    }

}
