package personalization

// What the user's TCF consent allows: personalized, non-personalized or limited ads, or nothing known.
enum class PersonalizationLevel { Personalized, NonPersonalized, Limited, Unknown }
