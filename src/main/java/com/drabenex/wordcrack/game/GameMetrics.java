package com.drabenex.wordcrack.game;

/**
 * Holds measurements used in the game
 *
 */
public class GameMetrics {
    /**
     * All fields are static and stay 0 until initialize runs, so layout code must not read them
     * before then.
     */
    public static  float screen_width;
    public static  float screen_height;
    public static  float tile_side;
    public static  float tile_margin;

    public static  float board_top;//board's pos

    //word_holder
    public static  float word_holder_height;
    public static  float word_holder_sides_padding;
    public static  float word_holder_cross_side;
    public static  float word_holder_tick_side;
    public static  float word_holder_ribbon_side;
    public static  float word_holder_font_size;
    public static  float wordholder_top; //word holder pos

    public static  float placeholder_side;//place holder side
    public static  float placeholder_offset_x;//distance to add to posiion of tile to draw
    public static  float placeholder_offset_y;//distance to add to posiion of tile to draw
    public static  float tile_font_size;//settle font in tile
    public static  float tile_score_font_size;//font for scrore in tile
    public static  float emblem_side;//side of the rounded emblem

    public static  float connector_thick;//connector between tiles
    public static  float glow_side;//side of a drawable behind a tile that happen when selected in poweropup
    public static  float glow_offset;

    public static  float text_in_board_y; //text like player turn is shown here

    public static  float tile_emblem_font_size; //emblem font size

    private static float tile_scale;//used to convert any width/height from the resources to  display independent size

    public static  final float connector_animation_speed=150;

    //pause screen
    public static float floatingWords_font_size;
    public static float floatingWords_font_stroke;
    public static float floatingWords_starting_height;
    public static float floatingWords_pause_height;




    /**
     * Calculate different measurements for offsets, sides, points, etc
     */
    public static void initialize(long withGameBoardWidth, long screenHeight, GameFragment context){

        // screen_width holds the width passed in for the game board, which may not be the full
        // display width.
        screen_width=withGameBoardWidth;
        screen_height=screenHeight;

        tile_margin=withGameBoardWidth*0.03f ;

        word_holder_height= withGameBoardWidth*0.25f;
        word_holder_font_size=word_holder_height*0.8f;
        word_holder_sides_padding=tile_margin/2;
        word_holder_cross_side=word_holder_height *0.8f;
        word_holder_tick_side=word_holder_cross_side*0.7f;
        word_holder_ribbon_side=word_holder_height*0.6f;
        // Order matters. calculateTileSide needs tile_margin and word_holder_height set above.
        // calculateTops needs the tile_side that calculateTileSide produces.
        calculateTileSide(withGameBoardWidth, screenHeight, context);
        calculateTops(withGameBoardWidth, screenHeight, context);

        // Depends on tile_scale, so it must come after calculateTileSide.
        placeholder_side=GameResources.get(GameResources.Id.PLACEHOLDER_NORMAL).getWidth()*tile_scale;
        placeholder_offset_x=(tile_side-placeholder_side)/2;
        placeholder_offset_y=tile_side*-0.02f;
        tile_font_size=tile_side*0.6f;
        tile_score_font_size=tile_side*0.17f;
        tile_emblem_font_size=tile_side*0.15f;
        emblem_side=tile_side*0.34f;

        glow_side=placeholder_side*1.1f;
        glow_offset=(tile_side-glow_side)/2;

        connector_thick=tile_side*0.2f;

        // This sits two tile sides below board_top; margins are not counted.
        text_in_board_y=board_top+(tile_side*2);

        //pause screen
        floatingWords_font_size=word_holder_font_size*0.6f;
        floatingWords_font_stroke=3;
        floatingWords_starting_height=text_in_board_y;
        // Example: wordholder_top 137.67, holder height 100 and font size 48 give 137.67 - 50 + 24
        // = 111.67.
        floatingWords_pause_height=wordholder_top-word_holder_height/2+floatingWords_font_size/2;







    }

    private static void calculateTops(long withGameBoardWidth, long screenHeight, GameFragment context) {
        // Splits the leftover vertical space into three equal gaps. Example: width 400, screen
        // 800, score 100, footer 100 gives margin 12, holder 100 and tile 85. Then 500 - 47 = 453,
        // and (453 - 340) / 3 = 37.67.
        float diff=screenHeight-context.getScoreDisplayHeight()-context.getFooterHeight()-word_holder_height;

        diff-=((tile_margin*4)-1);//have in mind the margin size and the border width of background linear layout
        diff=(diff - (tile_side*4))/3;


        // Continuing the example: 100 + 100 + 75.33 = 275.33.
        board_top=word_holder_height+(context.getScoreDisplayHeight())+(diff*2);

        wordholder_top=diff+context.getScoreDisplayHeight();



    }

    /**
     * Four tiles and five margins must fit in the smaller of the width and the free height.
     * Example: min(400, 500) = 400, so (400 - 60) / 4 = 85.
     */
    private static void calculateTileSide(long withGameBoardWidth, long screenHeight, GameFragment context) {
        //calculate maximum width

        float avilableSpace=Math.min(withGameBoardWidth, screenHeight- context.getScoreDisplayHeight()-word_holder_height- context.getFooterHeight());

        //must be 5 margins and 4 tiles

        float idealTileSize=(avilableSpace-(tile_margin*5))/4;


        // tile_scale maps resource pixels to screen size. Other drawables, such as the
        // placeholder, use the same factor.
        tile_scale= idealTileSize/GameResources.get(GameResources.Id.TILE_NORMAL).getWidth();
        tile_side=GameResources.get(GameResources.Id.TILE_NORMAL).getWidth()*tile_scale;


    }
}
