package ui.contact

/** What LinkClickListener sends when a text's email_tag span is clicked: write to the address. */
class EmailCommand
