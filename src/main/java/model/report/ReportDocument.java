/*
 * Models a report as nested mutable data: a ReportSection holds a title, a subtitle and a list of
 * ReportItem, and each ReportItem holds its own values and a list of ReportDetail. Fields are
 * public, so the setters that store a value are interchangeable with writing the field directly.
 * Lists are kept by reference and returned as stored, so later changes to a list passed in show
 * through the getters. No method checks its input; nulls are stored and returned unchanged.
 */
package model.report;

import java.util.ArrayList;
import java.util.List;

// The document-level setters do not store their values.
public class ReportDocument {

    public void setName(String name) {
    }

    public void setPages(int pages) {
    }

    public void setCopies(int copies) {
    }

    public void setSections(ArrayList<ReportSection> sections) {
    }

    /**
     * items stays null until setItems is called, so getItems can return null.
     */
    public static class ReportSection {
        public String title;
        public String subtitle;
        public List<ReportItem> items;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setItems(List<ReportItem> items) {
            this.items = items;
        }

        public void setRemark(String remark) {
        }

        /**
         * price and weight have no accessors in this class and are read and written as public
         * fields.
         */
        public static class ReportItem {
            public String code;
            public String label;
            public double price;
            public double weight;
            public String unit;
            public String description;
            public String remark;
            /**
             * Defaults to false, so an item is neither enabled nor scorable until setEnabled(true)
             * is called.
             */
            public boolean enabled;
            public String type;
            /**
             * Null until setDetails is called, so callers of getDetails must be ready for null.
             */
            public ArrayList<ReportDetail> details;

            public void setCode(String code) {
                this.code = code;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setExtra(String extra) {
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }


            public void setDetails(ArrayList<ReportDetail> details) {
                this.details = details;
            }

            public String getCode() {
                return code;
            }

            public String getDescription() {
                return description;
            }

            public boolean isEnabled() {
                return enabled;
            }
            public String getRemark() {
                return remark;
            }

            public ArrayList<ReportDetail> getDetails() {
                return details;
            }

            public String getUnit() {
                return unit;
            }

            public String getLabel() {
                return label;
            }

            /** The sentence's id: the code. */
            public String getId() {
                // Reads the same field as getCode, so the two always return the same value.
                return code;
            }

            /** The sentence's English text: the label. */
            public String getText() {
                // Reads the same field as getLabel.
                return label;
            }

            /** Whether the sentence is scored when read: the enabled flag. */
            public boolean isScorable() {
                // Reads the same flag as isEnabled.
                return enabled;
            }

            /**
             * Every field is a String, amount and startTime included, so no number or time is
             * parsed or checked here.
             */
            public static class ReportDetail {
                public String title;
                public String amount;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                /**
                 * category is declared further down; Java allows a method to use a field declared
                 * later in the class.
                 */
                public String getCategory() {
                    return this.category;
                }

                /**
                 * getNote reads this field, but no method in this class assigns it, so it stays
                 * null unless written directly.
                 */
                public String note;
                public String category;
                public String owner;
                public String status;
                public String address;
                public String phone;
                public String comment;
                public String startTime;
                public String endTime;
                public String id;

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setOwner(String owner) {
                    this.owner = owner;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }
                public String getAddress() {
                    return address;
                }

                public String getAmount() {
                    return amount;
                }

                public String getOwner() {
                    return owner;
                }

                public String getId() {
                    return id;
                }
                public String getStatus() {
                    return status;
                }

                public String getNote() {
                    return note;
                }

                public String getComment() {
                    return comment;
                }

                public String getPhone() {
                    return phone;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }


                public void setExtra(String extra) {
                }

                public void setRemark(String remark) {
                }

                public void setStartTime(String startTime) {
                }

                public void setEndTime(String endTime) {
                }


                public void setTag(String tag) {
                }

                public void setLevel(String level) {
                }

                public void setUnit(String unit) {
                }


                public void setDate(String date) {
                }

                public void setCreator(String creator) {
                }
            }
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this section's
         * items.
         */
        public List<ReportItem> getItems() {
            return items;
        }
    }
}
