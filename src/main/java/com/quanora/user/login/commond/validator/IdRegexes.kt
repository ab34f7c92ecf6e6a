package com.quanora.user.login.commond.validator

/**
 * The rules IdValidator checks whole strings against: phone number, nickname characters,
 * nickname length, password, and the nickname as a whole.
 */
object IdRegexes {
    // Mainland mobile number: 11 digits starting with 13-19.
    val firstRule = "1[3-9]\\d{9}"
    // Nickname characters: Chinese characters, letters and digits; no symbols or spaces.
    val secondRule = "[\\u4e00-\\u9fa5a-zA-Z0-9]+"
    // Nickname length: 1 to 20 characters.
    val thirdRule = "[\\s\\S]{1,20}"
    // Password: 6 to 16 letters or digits.
    val fourthRule = "[a-zA-Z0-9]{6,16}"
    // Nickname: 1 to 20 Chinese characters, letters or digits.
    val fifthRule = "[\\u4e00-\\u9fa5a-zA-Z0-9]{1,20}"
}
