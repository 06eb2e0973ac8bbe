/*
 * Only holds the favourites screen's view for the load job and the callback.
 */
package favorites

class FavoritePresenter(val view: AddonListView)
