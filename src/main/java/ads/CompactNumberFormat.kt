package ads

/**
 * Truncates rather than rounds: 12345 gives "12K+", 1999999 gives "1M+".
 */
fun formatCompact(number: Number): String {
    // Strip grouping commas from the string form of the number
    var numberString = number.toString().replace(",", "")

    // Determine number length
    val length = numberString.length

    // Format the number based on its length
    numberString = when (length) {
        in 0..3 -> {
            // Less than 1000
            numberString
        }
        in 4..6 -> {
            // Thousands (K+)
            val mainPart = numberString.substring(0, numberString.length - 3)
            mainPart + "K+"
        }
        in 7..9 -> {
            // Millions (M+)
            val mainPart = numberString.substring(0, numberString.length - 6)
            mainPart + "M+"
        }
        else -> {
            // Billions (B+)
            val mainPart = numberString.substring(0, numberString.length - 9)
            mainPart + "B+"
        }
    }

    return numberString
}
