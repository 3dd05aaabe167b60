/*
 * Defines the app's text styles as one Kotlin object. It builds two font families from bundled
 * font resources and a grid of TextStyle values that pairs the FontSize* sizes with the Montserrat
 * weights. It adds a set of Normal-weight sans-serif styles and one underlined, centred link
 * style. Each style asks for a weight its family declares a Font for, so Compose can pick that
 * exact face. Properties are built in declaration order when the object is first used, and the
 * role names at the bottom come after every style they read.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import free.vpn.proxy.astro.R

/**
 * Text styles used throughout the application.
 * Font sizes come from the FontSize* values of this package.
 */
object Typography {

    // Font families
    val MontserratFontFamily = FontFamily(
        Font(R.font.montserrat_black, FontWeight.Black),
        Font(R.font.montserrat_bold, FontWeight.Bold),
        Font(R.font.montserrat_extrabold, FontWeight.ExtraBold),
        Font(R.font.montserrat_medium, FontWeight.Medium),
        Font(R.font.montserrat_regular, FontWeight.Normal),
        Font(R.font.montserrat_semibold, FontWeight.SemiBold)
    )

    // Single-weight sans-serif family
    val SansSerifFontFamily = FontFamily(
        Font(R.font.sans_serif_regular, FontWeight.Normal)
    )

    // Montserrat, Normal weight
    val extraSmallRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeExtraSmall,
        lineHeight = 20.sp
    )

    /**
     * Only the Regular set has a FontSizeSmall style, and unlike its neighbours it sets no
     * lineHeight, so its line spacing is left unspecified and comes from the font or from a style
     * merged over it.
     */
    val smallRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeSmall
    )

    /**
     * In every weight that sets one, line height rises with size: ExtraSmall 20.sp, Medium 22.sp,
     * Large 24.sp, ExtraLarge 28.sp, DoubleExtraLarge 32.sp, TripleExtraLarge 38.sp and Huge
     * 46.sp. Both subtitle and fieldText resolve to this same object.
     */
    val mediumRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeMedium,
        lineHeight = 22.sp
    )

    /**
     * The only style at FontSizeMediumPlus keeps the Medium line height of 22.sp, so changing
     * FontSizeMediumPlus leaves its line spacing where it is.
     */
    val mediumPlusRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeMediumPlus,
        lineHeight = 22.sp
    )

    val largeRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeLarge,
        lineHeight = 24.sp
    )

    val extraLargeRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeExtraLarge,
        lineHeight = 28.sp
    )

    val doubleExtraLargeRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeDoubleExtraLarge,
        lineHeight = 32.sp
    )

    val tripleExtraLargeRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeTripleExtraLarge,
        lineHeight = 38.sp
    )

    /**
     * The largest Regular style, whose 46.sp is the top of the line-height ladder that the Medium,
     * SemiBold, Bold and sans-serif sets share.
     */
    val hugeRegular = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeHuge,
        lineHeight = 46.sp
    )

    // Montserrat, Medium weight
    val extraSmallMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeExtraSmall,
        lineHeight = 20.sp
    )

    /**
     * The Medium set covers the same sizes as Regular except FontSizeSmall and FontSizeMediumPlus,
     * so Medium-weight text at those sizes needs a new entry here.
     */
    val mediumMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeMedium,
        lineHeight = 22.sp
    )

    /**
     * body resolves to this style, so any change here also moves body text.
     */
    val largeMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeLarge,
        lineHeight = 24.sp
    )

    val extraLargeMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeExtraLarge,
        lineHeight = 28.sp
    )

    val doubleExtraLargeMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeDoubleExtraLarge,
        lineHeight = 32.sp
    )

    val tripleExtraLargeMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeTripleExtraLarge,
        lineHeight = 38.sp
    )

    val hugeMedium = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = FontSizeHuge,
        lineHeight = 46.sp
    )

    // Montserrat, SemiBold weight
    val extraSmallSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeExtraSmall,
        lineHeight = 20.sp
    )

    /**
     * subheadline reads this object directly, which gives it SemiBold at FontSizeMedium with 22.sp
     * spacing.
     */
    val mediumSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeMedium,
        lineHeight = 22.sp
    )

    /**
     * buttonLarge, bodyLarge and labelSmall all share this one TextStyle, so they cannot look
     * different unless one of them is pointed at another style or a copy.
     */
    val largeSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeLarge,
        lineHeight = 24.sp
    )

    val extraLargeSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeExtraLarge,
        lineHeight = 28.sp
    )

    val doubleExtraLargeSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeDoubleExtraLarge,
        lineHeight = 32.sp
    )

    val tripleExtraLargeSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeTripleExtraLarge,
        lineHeight = 38.sp
    )

    val hugeSemiBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeHuge,
        lineHeight = 46.sp
    )

    // Montserrat, Bold weight
    val tinyBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeTiny,
        lineHeight = 20.sp
    )

    /**
     * Both tinyBold above and this style use 20.sp, so Bold text at FontSizeTiny and at
     * FontSizeExtraSmall gets the same line spacing, whatever the two font sizes are.
     */
    val extraSmallBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeExtraSmall,
        lineHeight = 20.sp
    )

    /**
     * labelMedium resolves here, which gives it Bold at FontSizeMedium.
     */
    val mediumBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeMedium,
        lineHeight = 22.sp
    )

    val largeBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeLarge,
        lineHeight = 24.sp
    )

    val extraLargeBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeExtraLarge,
        lineHeight = 28.sp
    )

    /**
     * headline resolves to this style, and it is the only role at FontSizeDoubleExtraLarge, with
     * 32.sp spacing.
     */
    val doubleExtraLargeBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeDoubleExtraLarge,
        lineHeight = 32.sp
    )

    val tripleExtraLargeBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeTripleExtraLarge,
        lineHeight = 38.sp
    )

    val hugeBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = FontSizeHuge,
        lineHeight = 46.sp
    )

    // Montserrat, ExtraBold weight
    val extraSmallExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeExtraSmall
    )

    /**
     * None of the ExtraBold styles sets lineHeight, so their spacing comes from the font or a
     * merged style and is not tied to the fixed heights the lighter weights use at the same size.
     */
    val mediumExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeMedium
    )

    val largeExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeLarge
    )

    val extraLargeExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeExtraLarge
    )

    val doubleExtraLargeExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeDoubleExtraLarge
    )

    val tripleExtraLargeExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeTripleExtraLarge
    )

    val hugeExtraBold = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = FontSizeHuge
    )

    // Black weight styles
    val extraSmallBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeExtraSmall
    )

    /**
     * The Black set follows the ExtraBold pattern, with FontSizeExtraSmall plus Medium through
     * Huge, each using the Black face and no lineHeight.
     */
    val mediumBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeMedium
    )

    val largeBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeLarge
    )

    val extraLargeBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeExtraLarge
    )

    val doubleExtraLargeBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeDoubleExtraLarge
    )

    val tripleExtraLargeBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeTripleExtraLarge
    )

    val hugeBlack = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = FontSizeHuge
    )

    // SansSerif font styles (Regular weight)
    val extraSmallSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeExtraSmall,
        lineHeight = 20.sp
    )

    /**
     * SansSerifFontFamily declares only a Normal-weight Font, and every style in this set asks for
     * FontWeight.Normal, so each one resolves to that single face.
     */
    val mediumSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeMedium,
        lineHeight = 22.sp
    )

    val largeSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeLarge,
        lineHeight = 24.sp
    )

    val extraLargeSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeExtraLarge,
        lineHeight = 28.sp
    )

    val doubleExtraLargeSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeDoubleExtraLarge,
        lineHeight = 32.sp
    )

    val tripleExtraLargeSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeTripleExtraLarge,
        lineHeight = 38.sp
    )

    /**
     * The largest sans-serif style has the same line height as hugeRegular, so switching Huge text
     * between the two families keeps its line spacing.
     */
    val hugeSansSerif = TextStyle(
        fontFamily = SansSerifFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = FontSizeHuge,
        lineHeight = 46.sp
    )

    // Special styles
    val linkText = TextStyle(
        fontFamily = MontserratFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = FontSizeLarge,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center
    )

    // Named styles the screens and controls read, each one of the size/weight styles above
    val headline = doubleExtraLargeBold
    /**
     * title is extraSmallMedium, with 20.sp line height. It shares the smallest role size with
     * label and caption, which differ from it only in weight.
     */
    val title = extraSmallMedium
    val buttonLarge = largeSemiBold
    val subheadline = mediumSemiBold
    /**
     * subtitle and fieldText further down are both mediumRegular, the same object.
     */
    val subtitle = mediumRegular
    val body = largeMedium
    /**
     * bodyLarge and bodyMedium are both at FontSizeLarge and differ only in weight: SemiBold here
     * and Bold on the next line.
     */
    val bodyLarge = largeSemiBold
    val bodyMedium = largeBold
    val label = extraSmallSemiBold
    /**
     * labelLarge is largeRegular, the only role that uses the Regular weight at FontSizeLarge,
     * with 24.sp spacing.
     */
    val labelLarge = largeRegular
    val labelMedium = mediumBold
    /**
     * labelSmall reads largeSemiBold, so it has FontSizeLarge like labelLarge and is the same
     * object as buttonLarge and bodyLarge.
     */
    val labelSmall = largeSemiBold
    val fieldText = mediumRegular
    /**
     * caption is the Regular style at FontSizeExtraSmall with 20.sp, the lightest of the three
     * ExtraSmall roles.
     */
    val caption = extraSmallRegular
}
