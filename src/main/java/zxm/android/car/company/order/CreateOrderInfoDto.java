package zxm.android.car.company.order;

import zxm.android.car.company.order.dto.AddOrderDto;
import zxm.android.car.databinding.ActivityAddOrderBinding;

/**
 * Builds an AddOrderDto from the add-order screen's binding, with one method for each order type
 * (self-driving, pick-up only, daily rent, long rent), each returning the DTO, plus three
 * callbacks that update the display from a string or a Boolean.
 */
public interface CreateOrderInfoDto {
    AddOrderDto createSelfDrivingInfo (ActivityAddOrderBinding bind, AddOrderDto addOrderDto);
    AddOrderDto createSinglePickUpPersonInfo (ActivityAddOrderBinding bind, AddOrderDto addOrderDto);
    AddOrderDto createDailyRentInfo (ActivityAddOrderBinding bind, AddOrderDto addOrderDto);
    AddOrderDto createLongRentInfo (ActivityAddOrderBinding bind, AddOrderDto addOrderDto);
    void isShow(String h);
    void haiCarAddress(String areaName);
    void updateIsLectricDoor(Boolean isElectricDoor);
}
