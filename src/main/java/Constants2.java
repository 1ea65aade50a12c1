public final class Constants2
{

    /**
     * Font indexes point into resourceNames, which has 19 entries matching resourceSizes by index.
     */
    static final int fontIndexes[] =
    {
        14, 15, 16, 17
    };
    static final String resourceNames[] =
    {
        "font1", "font2", "pl1", "disp1", "disp2", "fuego", "enem1", "enem2", "enem3", "enem4", "enem5", "exp1", "puntos", "vida", "fondo1", "fondo2", "fondo3", "fondo4", "fondo5"
    };
    /**
     * Frame counts per resource; Sprite divides the image size by the entry to get one frame.
     */
    static final int resourceSizes[] =
    {
        1, 1, 5, 4, 10, 2, 35, 35, 32, 1, 
        3, 15, 12, 1, 1, 1, 1, 1, 1
    };
    static final String fontFiles[];

    static
    {
        // This array is local, so it is never reachable outside this block.
        String mediaNames[] =
        {
            "ene5Laser.mid", "eneDie.mid", "firePlayer.mid", "menu.mid", "ZIU-ZIU-ZIU.mid"
        };
        fontFiles = new String[]
        {
            "/font1.bin", "/font2.bin"
        };
    }

}
