package belvirix;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 3D data volume
 */
public class Volume {

  /**
   * The data
   */
  public char[][][] data;

  /**
   * Volume dimensions as read from the file header
   */
  public int actSizeX;
  public int actSizeY;
  public int actSizeZ;
  public int maxValue;

  /**
   * For calculating the histogram
   */
  public int[] hist = new int[4096];

  public char getVoxel(int x, int y, int z) {
    return data[x][y][z];
  }

  /**
   * Set the data from raw stream.
   */
  public Volume(String fileName) throws FileNotFoundException, IOException{
    FileInputStream fis = new FileInputStream(fileName);
    DataInputStream dis = new DataInputStream(fis);
    // read the file header
    actSizeX = swap(dis.readChar());
    actSizeY = swap(dis.readChar());
    actSizeZ = swap(dis.readChar());
    // Each voxel takes 2 bytes after the 6-byte header; long math avoids int overflow. 256x256x100
    // needs 13107200 bytes.
    if((long)actSizeX*actSizeY*actSizeZ*2 > fis.getChannel().size()-6)
      throw new IOException("volume dimensions exceed file size");
    data = new char[actSizeX][actSizeY][actSizeZ];
    for(int i=0;i<hist.length;i++) hist[i] = 0;
    char val;
    // compute maximum and histogram fo the data
    for(int z=0;z<actSizeZ;z++)
      for(int y=0;y<actSizeY;y++)
        for(int x=0;x<actSizeX;x++){
          val = swap(dis.readChar());
          // Values must fit the 4096-bucket histogram.
          if(val>=hist.length)
            throw new IOException("voxel value out of range: "+(int)val);
          hist[val]++;
          data[x][y][z] = val;
          if(val>maxValue) maxValue = val;
        }
    System.out.println("maxValue: "+maxValue);
  }

  /**
   * Swaps the byte order of a value read from the raw stream
   */
  char swap(char val) {
    // Example: 0x3412 becomes 0x1234.
    return (char)(val<<8 | val>>>8);
  }

}
