/*
 * Holds one list row, post or product, as a serializable bean: post fields first, then product
 * fields, then the fields the related-products row adds, each behind getters and setters. Many
 * accessors are second names over one field, so writing through any name changes what every other
 * name reads, and setHidden stores the inverse of its argument into visible. A fresh row is
 * visible, shows its excerpt, counts as in stock and has empty tag, category and image lists. Most
 * other fields start as null, false or 0. The Kotlin AppSettings extensions read and write the
 * wishlist, crop and stock fields through these accessors.
 */
package app.cart.related;

import java.util.ArrayList;
import java.util.List;

import model.ContentItem;

/**
 * A row of a post list (the PagingData item of the post list adapters), built from a WordPress
 * post by the bookmark, post and related-post paging sources. A Java bean, because its callers use
 * both the property form and setX calls; some fields are reached under two names (id/postId,
 * image/featuredImage, author/authorName, firstSession/gridLayout, showCenterCrop/centerCropImages,
 * excerptVisible/showExcerpt, visible/hidden).
 */
public class ItemId implements java.io.Serializable {
    /**
     * Row key for every kind of row: getId, getPostId and getProductId all read this field. setId,
     * setPostId and setProductId all write it, so whichever setter runs last wins.
     */
    private String id;
    /**
     * Read as getTitle for posts and getName for products, so setName overwrites the post title
     * and setTitle overwrites the product name.
     */
    private String title;
    private String content;
    private String rawContent;
    private String excerpt;
    private String date;
    private String formattedDate;
    /**
     * One image URL behind getImage, getFeaturedImage and getImageUrl. The product's list of
     * images is a separate field, images, and setting one does not touch the other.
     */
    private String image;
    /**
     * getLink and getUrl both return this value, and setLink is its only writer.
     */
    private String link;
    private String author;
    private String imageShape;
    private String imageRatio;
    private boolean sticky;
    /**
     * Stored under the first-session name but also read and written as the grid layout flag, so
     * setGridLayout(true) makes isFirstSession() return true as well.
     */
    private boolean firstSession;
    /**
     * isBookmarked and getBookmarked return the same value. Kotlin sees them as two properties,
     * isBookmarked and bookmarked, and setBookmarked writes both.
     */
    private boolean bookmarked;
    private boolean selected;
    private boolean showAuthor;
    /**
     * Starts true. setHidden stores the negation, so setHidden(true) leaves isVisible() false and
     * isHidden() true, and a row nobody touches is never hidden.
     */
    private boolean visible = true;
    /**
     * Three getters read this flag: getShowCenterCrop, getCenterCropImages and getCropImage. The
     * AppSettings isImageCrop extension goes through getCropImage, so both setters change what a
     * product row's image crop shows.
     */
    private boolean showCenterCrop;
    private boolean featured;
    /**
     * Starts true, so a row shows its excerpt unless a setter turns it off. isExcerptVisible,
     * isShowExcerpt and getShowExcerpt all read it, and setExcerptVisible and setShowExcerpt both
     * write it.
     */
    private boolean excerptVisible = true;
    private boolean currentPost;
    /**
     * getShowBookmark and getBookmarkEnabled read this flag too but have no setters of their own,
     * so only setShowBookmarks changes what all three return.
     */
    private boolean showBookmarks;
    private boolean expanded;
    /**
     * Tags and categories start as empty lists, so a row built without them reads as empty rather
     * than null. setTags and setCategories keep the very list passed in, so a null argument makes
     * the getter return null.
     */
    private List<ContentItem> tags = new ArrayList<>();
    private List<ContentItem> categories = new ArrayList<>();
    private String postType;
    private boolean showDate;
    private boolean showAuthorImage;
    private String translatedTitle;
    private String translatedExcerpt;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPostId() { return id; }
    public void setPostId(String postId) { this.id = postId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getRawContent() { return rawContent; }
    public void setRawContent(String rawContent) { this.rawContent = rawContent; }
    public String getExcerpt() { return excerpt; }
    public void setExcerpt(String excerpt) { this.excerpt = excerpt; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getFormattedDate() { return formattedDate; }
    public void setFormattedDate(String formattedDate) { this.formattedDate = formattedDate; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getFeaturedImage() { return image; }
    public void setFeaturedImage(String featuredImage) { this.image = featuredImage; }
    public String getLink() { return link; }
    /** The link under the name the list screens use to open a post in the web view. */
    public String getUrl() { return link; }
    public String getPostType() { return postType; }
    public void setPostType(String postType) { this.postType = postType; }
    public void setLink(String link) { this.link = link; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getAuthorName() { return author; }
    public void setAuthorName(String authorName) { this.author = authorName; }
    public String getImageShape() { return imageShape; }
    public void setImageShape(String imageShape) { this.imageShape = imageShape; }
    public String getImageRatio() { return imageRatio; }
    public void setImageRatio(String imageRatio) { this.imageRatio = imageRatio; }
    /**
     * Named getSticky rather than isSticky, so Kotlin reads this as the property sticky.
     */
    public boolean getSticky() { return sticky; }
    public void setSticky(boolean sticky) { this.sticky = sticky; }
    public boolean isFirstSession() { return firstSession; }
    public void setFirstSession(boolean firstSession) { this.firstSession = firstSession; }
    public boolean isGridLayout() { return firstSession; }
    public void setGridLayout(boolean gridLayout) { this.firstSession = gridLayout; }
    public boolean isBookmarked() { return bookmarked; }
    public boolean getBookmarked() { return bookmarked; }
    public void setBookmarked(boolean bookmarked) { this.bookmarked = bookmarked; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean getShowAuthor() { return showAuthor; }
    public void setShowAuthor(boolean showAuthor) { this.showAuthor = showAuthor; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    /**
     * Computed from visible, not stored: a row counts as hidden exactly when visible is false.
     */
    public boolean isHidden() { return !visible; }
    public void setHidden(boolean hidden) { this.visible = !hidden; }
    public boolean getShowCenterCrop() { return showCenterCrop; }
    public void setShowCenterCrop(boolean showCenterCrop) { this.showCenterCrop = showCenterCrop; }
    public boolean getCenterCropImages() { return showCenterCrop; }
    public void setCenterCropImages(boolean centerCropImages) { this.showCenterCrop = centerCropImages; }
    public boolean isFeatured() { return featured; }
    public void setFeatured(boolean featured) { this.featured = featured; }
    public boolean isExcerptVisible() { return excerptVisible; }
    public void setExcerptVisible(boolean excerptVisible) { this.excerptVisible = excerptVisible; }
    public boolean isShowExcerpt() { return excerptVisible; }
    public void setShowExcerpt(boolean showExcerpt) { this.excerptVisible = showExcerpt; }
    public boolean isCurrentPost() { return currentPost; }
    public void setCurrentPost(boolean currentPost) { this.currentPost = currentPost; }
    public boolean isShowBookmarks() { return showBookmarks; }
    public void setShowBookmarks(boolean showBookmarks) { this.showBookmarks = showBookmarks; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public List<ContentItem> getTags() { return tags; }
    public void setTags(List<ContentItem> tags) { this.tags = tags; }
    public List<ContentItem> getCategories() { return categories; }
    public void setCategories(List<ContentItem> categories) { this.categories = categories; }
    /** The names the post list's rows read: the image, crop, excerpt and bookmark flags under them. */
    public String getImageUrl() { return image; }
    public boolean getCropImage() { return showCenterCrop; }
    /**
     * Both isShowExcerpt and this getter read excerptVisible. Kotlin exposes the first as
     * isShowExcerpt and this one as showExcerpt, which pairs with setShowExcerpt as a writable
     * property.
     */
    public boolean getShowExcerpt() { return excerptVisible; }
    public boolean getShowBookmark() { return showBookmarks; }
    public boolean getBookmarkEnabled() { return showBookmarks; }
    public boolean getShowDate() { return showDate; }
    public void setShowDate(boolean showDate) { this.showDate = showDate; }
    public boolean getShowAuthorImage() { return showAuthorImage; }
    public void setShowAuthorImage(boolean showAuthorImage) { this.showAuthorImage = showAuthorImage; }
    /** The title and excerpt in the reader's language, once translated (null until then). */
    public String getTranslatedTitle() { return translatedTitle; }
    public void setTranslatedTitle(String translatedTitle) { this.translatedTitle = translatedTitle; }
    public String getTranslatedExcerpt() { return translatedExcerpt; }
    public void setTranslatedExcerpt(String translatedExcerpt) { this.translatedExcerpt = translatedExcerpt; }

    /*
     * The product row's fields (ProductListAdapter, ProductCard and the list screens' CartHost): the
     * product id is the row id and its name the title; prices and their texts, discount, rating,
     * stock and cart state, the image list and corner style, and the wishlist heart.
     */
    private List<String> images = new ArrayList<>();
    private String cornerStyle;
    private String productType;
    /**
     * The stock text starts empty while inStock starts true, so a product row counts as available
     * until a builder sets otherwise.
     */
    private String stockStatus = "";
    /**
     * Read by both isInStock and getInStock, and written only by setInStock.
     */
    private boolean inStock = true;
    private int stockStatusVisibility;
    private boolean purchasable;
    private boolean cartHidden;
    private int cartStatus;
    /**
     * cartQuantity, selectedQuantity and the related row's quantity are three separate fields.
     * Setting one does not change the others, so a caller has to update whichever ones its screen
     * reads.
     */
    private int cartQuantity;
    private int selectedQuantity;
    /**
     * The price, price-text and discount strings start as empty text rather than null, so readers
     * can show them without a null check until a builder fills them.
     */
    private String regularPrice = "";
    private String salePrice = "";
    private String regularPriceText = "";
    private String salePriceText = "";
    private boolean showStrikePrice;
    private boolean hasDiscount;
    private int discountType;
    private String discountPercent = "";
    private String discountPrefix = "";
    private String discountSuffix = "";
    private boolean hasRatings;
    /**
     * Unlike the price and discount texts, the rating has no default and starts null, so readers
     * must handle null as well as text.
     */
    private String rating;
    private int ratingCount;
    /**
     * The AppSettings liked extension reads and writes this flag through isWishListed and
     * setWishListed. FavoriteResultLambda flips it back when the store refuses a heart tap, so it
     * can briefly hold a value the store has not confirmed.
     */
    private boolean wishListed;
    /**
     * Read by the AppSettings isFavoriteEnabled extension through getShowWishList, which decides
     * whether a row offers the heart at all.
     */
    private boolean showWishList;
    private boolean tagHighlighted;

    public String getProductId() { return id; }
    public void setProductId(String productId) { this.id = productId; }
    public String getName() { return title; }
    public void setName(String name) { this.title = name; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public String getCornerStyle() { return cornerStyle; }
    public void setCornerStyle(String cornerStyle) { this.cornerStyle = cornerStyle; }
    public String getProductType() { return productType; }
    public void setProductType(String productType) { this.productType = productType; }
    public String getStockStatus() { return stockStatus; }
    public void setStockStatus(String stockStatus) { this.stockStatus = stockStatus; }
    public boolean isInStock() { return inStock; }
    public void setInStock(boolean inStock) { this.inStock = inStock; }
    public int getStockStatusVisibility() { return stockStatusVisibility; }
    public void setStockStatusVisibility(int stockStatusVisibility) { this.stockStatusVisibility = stockStatusVisibility; }
    public boolean isPurchasable() { return purchasable; }
    public void setPurchasable(boolean purchasable) { this.purchasable = purchasable; }
    public boolean isCartHidden() { return cartHidden; }
    public void setCartHidden(boolean cartHidden) { this.cartHidden = cartHidden; }
    public int getCartStatus() { return cartStatus; }
    public void setCartStatus(int cartStatus) { this.cartStatus = cartStatus; }
    public int getCartQuantity() { return cartQuantity; }
    public void setCartQuantity(int cartQuantity) { this.cartQuantity = cartQuantity; }
    public int getSelectedQuantity() { return selectedQuantity; }
    public void setSelectedQuantity(int selectedQuantity) { this.selectedQuantity = selectedQuantity; }
    public String getRegularPrice() { return regularPrice; }
    public void setRegularPrice(String regularPrice) { this.regularPrice = regularPrice; }
    public String getSalePrice() { return salePrice; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public String getRegularPriceText() { return regularPriceText; }
    public void setRegularPriceText(String regularPriceText) { this.regularPriceText = regularPriceText; }
    public String getSalePriceText() { return salePriceText; }
    public void setSalePriceText(String salePriceText) { this.salePriceText = salePriceText; }
    public boolean getShowStrikePrice() { return showStrikePrice; }
    public void setShowStrikePrice(boolean showStrikePrice) { this.showStrikePrice = showStrikePrice; }
    public boolean getHasDiscount() { return hasDiscount; }
    public void setHasDiscount(boolean hasDiscount) { this.hasDiscount = hasDiscount; }
    public int getDiscountType() { return discountType; }
    public void setDiscountType(int discountType) { this.discountType = discountType; }
    public String getDiscountPercent() { return discountPercent; }
    public void setDiscountPercent(String discountPercent) { this.discountPercent = discountPercent; }
    public String getDiscountPrefix() { return discountPrefix; }
    public void setDiscountPrefix(String discountPrefix) { this.discountPrefix = discountPrefix; }
    public String getDiscountSuffix() { return discountSuffix; }
    public void setDiscountSuffix(String discountSuffix) { this.discountSuffix = discountSuffix; }
    public boolean getHasRatings() { return hasRatings; }
    public void setHasRatings(boolean hasRatings) { this.hasRatings = hasRatings; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public int getRatingCount() { return ratingCount; }
    public void setRatingCount(int ratingCount) { this.ratingCount = ratingCount; }
    public boolean isWishListed() { return wishListed; }
    public void setWishListed(boolean wishListed) { this.wishListed = wishListed; }
    public boolean getShowWishList() { return showWishList; }
    public void setShowWishList(boolean showWishList) { this.showWishList = showWishList; }
    public boolean isTagHighlighted() { return tagHighlighted; }
    public void setTagHighlighted(boolean tagHighlighted) { this.tagHighlighted = tagHighlighted; }

    // The related products' row (RelatedProductsAdapter) reads these as well.
    private int quantity;
    private boolean disabled;
    /**
     * Like the product texts above, the related row's discount, label and price texts start as
     * empty text, not null.
     */
    private String discountValue = "";
    private String discountText = "";
    private String saleLabel = "";
    private String priceValue = "";
    private String originalPriceValue = "";
    /**
     * originalPrice and originalPriceValue are distinct from regularPrice and regularPriceText
     * above. Writing one pair leaves the other unchanged, so a row drawn by both adapters needs
     * both pairs set.
     */
    private String originalPrice = "";
    private boolean onSale;
    private boolean hasReviews;
    private int reviewCount;
    /**
     * An int field of its own, separate from stockStatusVisibility and stockStatus, so setting one
     * does not change what the other rows read.
     */
    private int stockLabelType;
    public int getQuantity() { return quantity; } public void setQuantity(int quantity) { this.quantity = quantity; }
    public boolean isDisabled() { return disabled; } public void setDisabled(boolean disabled) { this.disabled = disabled; }
    public String getDiscountValue() { return discountValue; } public void setDiscountValue(String discountValue) { this.discountValue = discountValue; }
    public String getDiscountText() { return discountText; } public void setDiscountText(String discountText) { this.discountText = discountText; }
    public String getSaleLabel() { return saleLabel; } public void setSaleLabel(String saleLabel) { this.saleLabel = saleLabel; }
    public String getPriceValue() { return priceValue; } public void setPriceValue(String priceValue) { this.priceValue = priceValue; }
    public String getOriginalPriceValue() { return originalPriceValue; } public void setOriginalPriceValue(String originalPriceValue) { this.originalPriceValue = originalPriceValue; }
    public String getOriginalPrice() { return originalPrice; } public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    public boolean getOnSale() { return onSale; } public void setOnSale(boolean onSale) { this.onSale = onSale; }
    public boolean getHasReviews() { return hasReviews; } public void setHasReviews(boolean hasReviews) { this.hasReviews = hasReviews; }
    public int getReviewCount() { return reviewCount; } public void setReviewCount(int reviewCount) { this.reviewCount = reviewCount; }
    public int getStockLabelType() { return stockLabelType; } public void setStockLabelType(int stockLabelType) { this.stockLabelType = stockLabelType; }
    /**
     * A second getter for inStock, giving Kotlin the property name inStock that
     * AppSettings.isAvailable reads. isInStock alone would surface in Kotlin only as isInStock.
     */
    public boolean getInStock() { return inStock; }
}
